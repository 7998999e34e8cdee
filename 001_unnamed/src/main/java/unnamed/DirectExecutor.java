/*
 * Runs each task at once on the calling thread and returns only when the task returns.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

	@Override
	public final void execute(Runnable runnable) {
		runnable.run();
	}
}
