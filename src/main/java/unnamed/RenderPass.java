package unnamed;

/**
 * The login screen's third text beside the username and password (ScaleSetting.syncSessionState
 * clears it with them when the screen is reset).
 */
public class RenderPass {
	static String message = "";
}
