package unnamed;

/**
 * Turns the camera: sets client.cameraPitch and client.cameraYaw (14-bit units).
 */
public class CameraAngles {
	static void set(int pitch, int yaw, short guard) {
		client.cameraPitch.set(pitch, 0);
		client.cameraYaw.set(yaw & 0x3fff, 0);
	}
}
