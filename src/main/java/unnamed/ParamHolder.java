package unnamed;

/**
 * The ParamHolder that NpcDefinition names.
 */
public interface ParamHolder {
}
