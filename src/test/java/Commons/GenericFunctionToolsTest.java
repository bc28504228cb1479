package Commons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class GenericFunctionToolsTest {

	/** Task i sleeps longer the earlier it is queued, so it finishes after the later ones. */
	private static Callable<Object> task(int i, AtomicInteger runs) {
		return () -> {
			Thread.sleep(50 - 10 * i);
			runs.incrementAndGet();
			return i;
		};
	}

	@Test
	void outputsComeInSubmissionOrder() {
		GenericFunctionTools tools = new GenericFunctionTools();
		AtomicInteger runs = new AtomicInteger();
		Callable[] slots = new Callable[2];
		for (int i = 0; i < 5; i++)
			slots = tools.addCallableOrExecuteIfFullAndSaveOutput(slots, task(i, runs));
		assertEquals(4, runs.get());
		tools.finalizeAndGetOutPut(slots);
		assertEquals(List.of(0, 1, 2, 3, 4), tools.getCallableOutputs());
		assertTrue(tools.getCallableOutputs().isEmpty());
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
