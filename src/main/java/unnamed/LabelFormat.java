package unnamed;

/**
 * What VorbisDecoder.create makes (with no arguments). Nothing calls create or a member on
 * one, so it declares none.
 */
public class LabelFormat {
}
