package unnamed;

/**
 * The ContainerHolder that ConfigBlock and IntensityRange name.
 */
public class ContainerHolder {
}
