package unnamed;

/**
 * How a model's faces are split over the opaque and translucent passes while it is drawn. With a
 * depth buffer, id 1 draws the faces once, sorted far to near; 2 draws them sorted twice, first
 * depth only and then colour only, so a model's translucent faces blend once; 3 draws them in
 * model order; 4 writes their depth only. NORMAL and ALL_PASSES both draw sorted once, but NORMAL
 * keeps the opaque faces to the opaque pass and the translucent ones to the translucent pass,
 * while ALL_PASSES draws every face in every pass. AUTO picks TRANSLUCENT for a model with face
 * alphas in the translucent pass and OPAQUE otherwise.
 */
public enum RenderMode {
	NORMAL(1),
	ALL_PASSES(1),
	/**
	 * AUTO's 0 is no draw sequence of its own; it becomes TRANSLUCENT or OPAQUE per model.
	 */
	AUTO(0),
	OPAQUE(3),
	TRANSLUCENT(2),
	DEPTH_ONLY(4);

	/**
	 * The draw sequence; also what the loading program reads as the mode.
	 */
	final int id;
	final int value;

	RenderMode(int id) {
		this.id = id;
		// value always equals id, both set from the one argument.
		this.value = id;
	}
}
