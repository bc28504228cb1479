package obfuscated;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DelayedUpdaterTest {

	@Test
	void burstOfUpdatesGivesOneCallOnTheSwingThread() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		AtomicInteger offSwing = new AtomicInteger();
		DelayedUpdater updater = new DelayedUpdater(300) {
			@Override
			protected void delayedUpdate() {
				calls.incrementAndGet();
				if (!SwingUtilities.isEventDispatchThread())
					offSwing.incrementAndGet();
			}
		};
		for (int i = 0; i < 5; i++) {
			updater.update(null);
			Thread.sleep(20);
		}
		assertEquals(0, calls.get());
		for (int i = 0; i < 100 && calls.get() == 0; i++)
			Thread.sleep(20);
		Thread.sleep(400);
		assertEquals(1, calls.get());
		assertEquals(0, offSwing.get());
	}
}
