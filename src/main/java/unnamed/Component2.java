package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The game shell: the canvas it adds to the host's frame, the listeners on both, and the thread
 * that runs the client: setUp once, then one cycle every CYCLE_MILLIS with a frame drawn after
 * them, until the window closes or close() is called; then shutdown. current is the running shell.
 */
public abstract class Component2 implements Runnable, FocusListener, WindowListener {
	/** The length of one cycle: the loop runs 50 a second. */
	static final int CYCLE_MILLIS = 20;
	/** The most cycles run before a frame; a loop further behind drops the rest. */
	static final int MAX_CYCLES = 10;

	/**
	 * The shell started last is current; an earlier one is not cleared.
	 */
	static Component2 current;
	/** Set when the canvas gains focus: the next frame redraws everything. */
	static volatile boolean focusPending;
	static int queueCount;

	java.awt.Canvas canvas;
	/** The canvas size, kept by ResizeListener. */
	Dimension canvasSize;
	volatile boolean focused;
	Window frame;
	/**
	 * Volatile because close() runs on the AWT thread while the loop reads it on the client
	 * thread.
	 */
	volatile boolean stopping;
	/** When the next cycle is due, in Clock milliseconds; 0 before the first. */
	long nextCycleTime;
	Thread thread;

	/** Runs once on the client's thread before the first cycle. */
	protected abstract void setUp();

	/** One cycle of the client's logic. */
	protected abstract void doCycle();

	/** Draws a frame onto the canvas. */
	protected abstract void draw();

	/** Releases what the client holds; runs once, after the last cycle. */
	protected abstract void shutdown();

	/** Hands an error that stopped the loop to the host. */
	protected abstract void reportError(Throwable error);

	/**
	 * Adds a canvas of the given size to parent and listens to it and to the window holding parent
	 * (closing that window stops the client); the host packs and shows the frame, then calls
	 * startThread.
	 */
	public final void start(Container parent, int width, int height) {
		current = this;
		canvas = new java.awt.Canvas();
		canvas.setPreferredSize(new Dimension(width, height));
		canvas.setSize(width, height);
		// AWT paint requests are ignored; frames reach the canvas only through draw().
		canvas.setIgnoreRepaint(true);
		// Without this, Tab moves focus away instead of reaching the key listener.
		canvas.setFocusTraversalKeysEnabled(false);
		// Taken after setSize, so it holds the requested size until ResizeListener updates it.
		canvasSize = canvas.getSize();
		canvas.addComponentListener(new ResizeListener(this));
		canvas.addFocusListener(this);
		InputListener input = new InputListener();
		canvas.addMouseListener(input);
		canvas.addMouseMotionListener(input);
		canvas.addMouseWheelListener(input);
		canvas.addKeyListener(input);
		parent.add(canvas);
		// parent may be the window itself; otherwise its window, which is null while parent is in
		// none.
		frame = parent instanceof Window ? (Window) parent : javax.swing.SwingUtilities.getWindowAncestor(parent);
		// With no window, closing nothing stops the client; only close() does.
		if (frame != null) {
			frame.addWindowListener(this);
		}
	}

	/** Starts the client's thread. */
	public final void startThread() {
		// start must come first: the thread reads the canvas and frame it set.
		thread = new Thread(this, "client");
		thread.start();
		// Focus is asked for after the thread starts; focusGained then starts a full redraw.
		canvas.requestFocus();
	}

	/** Whether the shell is running: started and not asked to stop. */
	boolean isReady(int guard) {
		return canvas != null && !stopping;
	}

	/** Asks the loop to stop; it shuts the client down and closes the window. */
	public final void close() {
		stopping = true;
	}

	/** Waits until the client's thread has ended. */
	public final void join() throws InterruptedException {
		// Throws NullPointerException if startThread has not run.
		thread.join();
	}

	/**
	 * How many cycles are due at now (Clock milliseconds): one for every CYCLE_MILLIS since the
	 * last, the first at once. At most MAX_CYCLES are due; a loop further behind drops the rest and
	 * counts again from now.
	 */
	final int cyclesDue(long now) {
		// The first call makes a cycle due at once, so setUp is followed by a cycle straight away.
		if (nextCycleTime == 0L) {
			nextCycleTime = now;
		}
		int due = 0;
		// With nextCycleTime 1000 and now 1030: two cycles, next due at 1040.
		while (nextCycleTime <= now && due < MAX_CYCLES) {
			due++;
			nextCycleTime += CYCLE_MILLIS;
		}
		// With nextCycleTime 1000 and now 1250: ten cycles run, then next is 1270, not 1200.
		if (nextCycleTime <= now) {
			nextCycleTime = now + CYCLE_MILLIS;
		}
		return due;
	}

	@Override
	public final void run() {
		try {
			setUp();
			while (!stopping) {
				int due = cyclesDue(Clock.now(0));
				// stopping is checked before each cycle, so close() ends even a batch of ten.
				for (int i = 0; i < due && !stopping; i++) {
					doCycle();
				}
				// A pass with no cycle draws no frame, as nothing changed.
				if (due > 0) {
					draw();
				}
				// wait is 0 or less when cycles are already due; the loop then runs again without
				// sleeping.
				long wait = nextCycleTime - Clock.now(0);
				if (wait > 0L) {
					Thread.sleep(wait);
				}
			}
		} catch (Throwable error) {
			// Any Throwable, Errors too, ends the loop; nothing is retried.
			reportError(error);
		} finally {
			// Runs after a normal stop and after an error alike, before the window goes.
			shutdown();
			if (frame != null) {
				frame.dispose();
			}
		}
	}

	/** Asks for the full redraw that follows a change of focus. */
	void prepareFocus() {
		focusPending = true;
	}

	@Override
	public void focusGained(FocusEvent event) {
		IntStack2.handleFocus(this, event);
	}

	@Override
	public void focusLost(FocusEvent event) {
		// Key releases are not delivered without focus, so held keys are let go here.
		focused = false;
		InputListener.releaseKeys();
	}

	@Override
	public void windowClosing(WindowEvent event) {
		// Only sets the flag; shutdown and dispose happen on the client thread when the loop ends.
		close();
	}

	@Override
	public void windowOpened(WindowEvent event) {
	}

	@Override
	public void windowClosed(WindowEvent event) {
	}

	@Override
	public void windowIconified(WindowEvent event) {
	}

	@Override
	public void windowDeiconified(WindowEvent event) {
	}

	@Override
	public void windowActivated(WindowEvent event) {
	}

	@Override
	public void windowDeactivated(WindowEvent event) {
	}
}
