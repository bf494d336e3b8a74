package unnamed;

/**
 * The shared tables of sound mixing: curve, the cosine fade from 65536 down to -65536 over 1025 steps
 * (BoundsSync.interpolate blends by it).
 */
public class AudioEngine {
	static final int[] curve = new int[1025];

	static {
		for (int i = 0; i <= 1024; i++) {
			// For example, i = 512 gives cos(pi / 2) = 0 and i = 1024 gives -65536.
			curve[i] = (int) Math.round(65536.0 * Math.cos(Math.PI * i / 1024.0));
		}
	}
}
