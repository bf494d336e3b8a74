package unnamed;

/**
 * A marker type: LabelUtil extends it (for LabelUtil.labelOf alone), and nothing implements
 * either or calls a member on one, so it declares none.
 */
public interface Identifiable {
}
