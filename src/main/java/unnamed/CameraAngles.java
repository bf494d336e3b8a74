package unnamed;

/**
 * Sets the camera's angles (AbstractMapIcon.updateMapPosition, aiming it at its focus): the pitch
 * kept in range by AnimationDef.clampPitch, the yaw turned into 0 to 16383.
 */
public class CameraAngles {
	static void set(int pitch, int yaw, short guard) {
		client.cameraPitch.set(AnimationDef.clampPitch(pitch, 0), 0);
		// The mask wraps yaw: 16384 becomes 0, and -1 becomes 16383.
		client.cameraYaw.set(yaw & 0x3fff, 0);
	}
}
