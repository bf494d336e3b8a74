package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The canvas's mouse and keyboard listener. It keeps the mouse position (FrameFactory.mouseX,
 * CursorState.mouseY) and the pressed keys (client.keyState, by AWT key code), and queues each
 * key press with its character for the client's thread, which takes them with nextKey().
 */
public class InputListener implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {
	/**
	 * One slot always stays empty so a full queue differs from an empty one: 127 keys at most.
	 */
	static final int QUEUE_SIZE = 128;
	static final int[] queuedCodes = new int[QUEUE_SIZE];
	static final char[] queuedChars = new char[QUEUE_SIZE];
	static int queueHead;
	static int queueTail;
	/** The key nextKey() took last: its AWT key code and its character (0 for none). */
	static int keyCode;
	static char keyChar;

	/** Takes the next queued key press into keyCode and keyChar; false when none is queued. */
	static synchronized boolean nextKey() {
		if (queueHead == queueTail) {
			return false;
		}
		keyCode = queuedCodes[queueHead];
		keyChar = queuedChars[queueHead];
		// Wraps to 0 after slot 127.
		queueHead = (queueHead + 1) % QUEUE_SIZE;
		return true;
	}

	/**
	 * The mouse button: whether it is held, and the presses and releases not yet taken by the
	 * client's thread (where each happened), which it takes with nextPress and nextRelease.
	 */
	static volatile boolean buttonDown;
	static int pressCount;
	static int releaseCount;
	static int pressedX;
	static int pressedY;
	static int releasedX;
	static int releasedY;

	/** The mouse wheel's notches turned since the client's thread last took them (nextWheel); down is positive. */
	static int wheelRotation;

	/** Takes the wheel's notches turned since the last call. */
	static synchronized int nextWheel() {
		int rotation = wheelRotation;
		wheelRotation = 0;
		return rotation;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		synchronized (InputListener.class) {
			// Notches add up under the class lock that nextWheel takes, so none are lost between
			// its read and reset.
			wheelRotation += event.getWheelRotation();
		}
	}

	/** Takes the press that came since the last call, if any: true, with pressedX and pressedY. */
	static synchronized boolean nextPress() {
		if (pressCount == 0) {
			return false;
		}
		// Several presses since the last call count as one; only the last position is kept.
		pressCount = 0;
		return true;
	}

	/** Takes the release that came since the last call, if any: true, with releasedX and releasedY. */
	static synchronized boolean nextRelease() {
		if (releaseCount == 0) {
			return false;
		}
		releaseCount = 0;
		return true;
	}

	/** Marks every key released, as when the canvas loses focus. */
	static void releaseKeys() {
		// Keys let go while the canvas has no focus send no release, so they would stay held.
		java.util.Arrays.fill(client.keyState, false);
	}

	static void moveMouse(int x, int y) {
		// Stored multiplied, as mouseX and mouseY are read encoded.
		FrameFactory.mouseX = x * -2089155421;
		CursorState.mouseY = y * 841518155;
	}

	/** Queues a key press; a full queue drops it. */
	static synchronized void queueKey(int code, char c) {
		int next = (queueTail + 1) % QUEUE_SIZE;
		// When next meets head the queue is full and the key is dropped.
		if (next != queueHead) {
			queuedCodes[queueTail] = code;
			queuedChars[queueTail] = c;
			queueTail = next;
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int code = event.getKeyCode();
		// Codes outside keyState are not marked, but still queued.
		if (code >= 0 && code < client.keyState.length) {
			client.keyState[code] = true;
		}
		char c = event.getKeyChar();
		// CHAR_UNDEFINED becomes 0, the no-character value keyChar uses.
		queueKey(code, c == KeyEvent.CHAR_UNDEFINED ? 0 : c);
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event) {
		int code = event.getKeyCode();
		if (code >= 0 && code < client.keyState.length) {
			client.keyState[code] = false;
		}
		event.consume();
	}

	@Override
	public void keyTyped(KeyEvent event) {
		// The character goes into the queue with the press, so typed events add nothing.
		event.consume();
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		moveMouse(event.getX(), event.getY());
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		moveMouse(event.getX(), event.getY());
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		moveMouse(event.getX(), event.getY());
	}

	@Override
	public void mouseExited(MouseEvent event) {
		// Leaving the canvas resets the cursor rather than keeping the last position.
		CursorState.reset(0);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		moveMouse(event.getX(), event.getY());
		// The press fields change together under the lock that nextPress and takeClick take;
		// buttonDown is volatile so it can be read without it.
		synchronized (InputListener.class) {
			buttonDown = true;
			pressCount++;
			pressedX = event.getX();
			pressedY = event.getY();
			// A new press replaces a click not yet taken.
			click = new int[] {event.getX(), event.getY(), event.getButton()};
		}
	}

	/** The last mouse press not yet taken: x, y and the button; null for none. */
	static int[] click;

	/** Takes the last mouse press (x, y, button), or null when there has been none since. */
	static synchronized int[] takeClick() {
		int[] taken = click;
		click = null;
		return taken;
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		moveMouse(event.getX(), event.getY());
		synchronized (InputListener.class) {
			buttonDown = false;
			releaseCount++;
			releasedX = event.getX();
			releasedY = event.getY();
		}
	}

	/**
	 * Clicks are taken from the press and release events instead.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
	}
}
