package unnamed;

/**
 * A scripted camera point that moves from one scene position to another over a number of
 * cycles: x, y (scene units) and height above the ground; advance takes one step.
 */
public class CameraTarget {
	int fromX;
	int fromY;
	int fromHeight;
	int toX;
	int toY;
	int toHeight;
	int cycles;
	int step;

	int fraction(int from, int to) {
		return cycles <= 0 || step >= cycles ? to : from + (to - from) * step / cycles;
	}

	int getX(int guard) {
		return fraction(fromX, toX);
	}

	int getY(int guard) {
		return fraction(fromY, toY);
	}

	int getHeight(int guard) {
		return fraction(fromHeight, toHeight);
	}

	void advance(byte guard) {
		if (step < cycles) {
			step++;
		}
	}

	boolean isFinished(byte guard) {
		return step >= cycles;
	}
}
