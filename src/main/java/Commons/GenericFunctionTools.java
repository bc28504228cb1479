package Commons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * Base of the long tasks: parameters for call(), progress and error reports to progress monitors,
 * a cancel flag, and a queue that runs tasks in parallel by batches of the queue array's size.
 */
public class GenericFunctionTools implements Callable<Object> {

	/** The parameters call() works on, set by setCallableParameters. */
	protected Object[] callableParameters;
	/** Set when a monitor is canceled (or by the caller); no queued task runs afterwards. */
	public volatile boolean cancel = false;

	private final ArrayList<ProgressMonitor> monitors = new ArrayList<>();
	private ArrayList<Object> callableOutputs = new ArrayList<>();

	public void setCallableParameters(Object... params) {
		callableParameters = params;
	}

	/**
	 * Subclasses run the task their parameters select and call this for any other parameters: it
	 * reports that no task takes them and returns null.
	 */
	@Override
	public Object call() {
		fireError(getClass().getSimpleName() + ": no task takes "
				+ (callableParameters == null ? "no" : callableParameters.length) + " parameter(s)");
		return null;
	}

	/**
	 * The monitor will show the progress and errors; canceling it sets cancel.
	 */
	public void addAvancementListener(ProgressMonitor monitor) {
		monitors.add(monitor);
	}

	/**
	 * Shows percent (0..100) on the monitors, on the Swing thread, and sets cancel if one of them
	 * was canceled.
	 */
	public void fireProgress(int percent) {
		for (ProgressMonitor m : monitors) {
			if (m.isCanceled())
				cancel = true;
			SwingUtilities.invokeLater(() -> m.setProgress(percent));
		}
	}

	/**
	 * Prints the error to stderr and shows it as the monitors' note.
	 */
	public void fireError(String error) {
		System.err.println(error);
		for (ProgressMonitor m : monitors)
			SwingUtilities.invokeLater(() -> m.setNote(error));
	}

	/**
	 * Puts task in the first free slot of slots and returns it. When the slots are full their
	 * tasks run in parallel and the slots are emptied.
	 */
	public Callable[] addCallableAndExecuteIfFull(Callable[] slots, Callable task) {
		return add(slots, task, false);
	}

	/**
	 * As addCallableAndExecuteIfFull, and the outputs are kept in submission order.
	 */
	public Callable[] addCallableOrExecuteIfFullAndSaveOutput(Callable[] slots, Callable task) {
		return add(slots, task, true);
	}

	/**
	 * Runs the tasks left in the slots.
	 */
	public void finalize(Callable[] slots) {
		execute(slots, false);
	}

	/**
	 * Runs the tasks left in the slots, keeping their outputs, and returns all outputs so far.
	 */
	public ArrayList finalizeAndGetOutPut(Callable[] slots) {
		execute(slots, true);
		return callableOutputs;
	}

	/**
	 * The outputs kept so far, in submission order (null for a task that failed); the next outputs
	 * go to a new list.
	 */
	public ArrayList getCallableOutputs() {
		ArrayList<Object> out = callableOutputs;
		callableOutputs = new ArrayList<>();
		return out;
	}

	private Callable[] add(Callable[] slots, Callable task, boolean save) {
		int i = 0;
		while (slots[i] != null)
			i++;
		slots[i] = task;
		if (i == slots.length - 1)
			execute(slots, save);
		return slots;
	}

	/** Runs the non-null slots in parallel, skipping those not started at cancel, then empties them. */
	private void execute(Callable[] slots, boolean save) {
		List<Callable<Object>> tasks = new ArrayList<>();
		for (Callable c : slots)
			if (c != null)
				tasks.add(() -> cancel ? null : c.call());
		Arrays.fill(slots, null);
		if (cancel || tasks.isEmpty())
			return;
		try (ExecutorService pool = Executors.newFixedThreadPool(tasks.size())) {
			for (Future<Object> f : pool.invokeAll(tasks)) {
				Object out = null;
				try {
					out = f.get();
				} catch (ExecutionException e) {
					fireError("\nError:\n" + e.getCause());
				}
				if (save)
					callableOutputs.add(out);
			}
		} catch (InterruptedException e) {
			cancel = true;
			Thread.currentThread().interrupt();
		}
	}
}
