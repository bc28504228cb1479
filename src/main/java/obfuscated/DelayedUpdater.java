package obfuscated;

import javax.swing.Timer;

/**
 * Collapses a burst of updates into one call of {@link #delayedUpdate()}, made on the Swing
 * thread once the delay has passed without a new update.
 */
public abstract class DelayedUpdater {

	private final Timer timer;

	/**
	 * @param delay the quiet time in milliseconds
	 */
	protected DelayedUpdater(int delay) {
		timer = new Timer(delay, e -> delayedUpdate());
		timer.setRepeats(false);
	}

	/**
	 * Starts the delay again; the event that caused the update is not needed.
	 */
	public void update(Object event) {
		timer.restart();
	}

	/** Called on the Swing thread when the delay has run out. */
	protected abstract void delayedUpdate();
}
