package unnamed;

/**
 * A point a script moves the camera (client.cameraPositionTarget) or its focus
 * (client.cameraFocusTarget) to: from where it starts to (x, y) in world units at height above
 * the ground, over cycles calls of advance, in a straight line.
 */
public class CameraTarget {
	final int startX;
	final int startY;
	final int startHeight;
	final int x;
	final int y;
	final int height;
	final int cycles;
	int elapsed;

	CameraTarget(int startX, int startY, int startHeight, int x, int y, int height, int cycles) {
		this.startX = startX;
		this.startY = startY;
		this.startHeight = startHeight;
		this.x = x;
		this.y = y;
		this.height = height;
		// At least one cycle, so the divisions below never divide by zero; 0 cycles behave as 1.
		this.cycles = Math.max(1, cycles);
	}

	int getX(int guard) {
		// Multiply before dividing: going from 0 to 100 over 3 cycles gives 33, 66, then exactly
		// 100.
		return startX + (x - startX) * elapsed / cycles;
	}

	int getY(int guard) {
		return startY + (y - startY) * elapsed / cycles;
	}

	int getHeight(int guard) {
		return startHeight + (height - startHeight) * elapsed / cycles;
	}

	void advance(byte guard) {
		// Stops at cycles, so the point never runs past the target.
		if (elapsed < cycles) {
			elapsed++;
		}
	}

	boolean isFinished(byte guard) {
		return elapsed >= cycles;
	}
}
