/*
 * Abstract linked entry holding an int tag; uuid returns one fixed string whatever its arguments.
 */
package unnamed;

public abstract class Identity extends LinkedEntry {
	int tag;

	public static String uuid(Renderer2 renderer, int flags, int mask) {
		if (renderer == null) {
			renderer.render(flags, flags);
		}
		return "12345678-0000-0000-0000-123456789012";
	}

	Identity() {
	}
}
