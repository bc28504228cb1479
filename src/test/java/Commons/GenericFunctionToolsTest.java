/*
 * Checks that setting cancel on GenericFunctionTools keeps queued callables from running: three
 * counting tasks pass through a two-slot array, with cancel set after the first, and the counter
 * must stay at zero.
 */
package Commons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class GenericFunctionToolsTest {

	/** Task i counts its run after a short sleep. */
	private static Callable<Object> task(int i, AtomicInteger runs) {
		return () -> {
			// Task 0 sleeps 50 ms, task 1 40 ms and task 2 30 ms, and each counts only once its
			// sleep ends.
			Thread.sleep(50 - 10 * i);
			runs.incrementAndGet();
			return i;
		};
	}

	@Test
	void noTaskRunsAfterCancel() {
		GenericFunctionTools tools = new GenericFunctionTools();
		AtomicInteger runs = new AtomicInteger();
		Callable[] slots = new Callable[2];
		slots = tools.addCallableAndExecuteIfFull(slots, task(0, runs));
		tools.cancel = true;
		slots = tools.addCallableAndExecuteIfFull(slots, task(1, runs));
		slots = tools.addCallableAndExecuteIfFull(slots, task(2, runs));
		tools.finalize(slots);
		assertEquals(0, runs.get());
	}
}
