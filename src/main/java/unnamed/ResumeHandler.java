package unnamed;

/**
 * Resumes a paused script by the id a component's click carries (the id it last resumed).
 */
public class ResumeHandler {
	static int lastId = -1;

	static void resume(int id, byte guard) {
		// Only records the id; lastId stays -1 until the first resume.
		lastId = id;
	}
}
