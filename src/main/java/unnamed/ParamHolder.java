package unnamed;

/**
 * A marker type that NpcDefinition carries beside NPCComposition, whose getParams and
 * setParams give its params; nothing calls a member on a ParamHolder, so it declares none.
 */
public interface ParamHolder {
}
