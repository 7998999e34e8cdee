/*
 * Withdraws a queued fetch by deleting its task from the owner's pending priority queue, and logs
 * the captured target when the deletion succeeds and the log level allows it.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

public final class TaskRemover implements TaskAction {
    public final FetchScheduler.Request owner;
    public final FetchTask task;

    public TaskRemover(FetchScheduler.Request owner, FetchTask task) {
        this.owner = owner;
        this.task = task;
    }

    // Removes the task (matched by identity) from the pending queue and logs the removal.
    @Override
    public final void run() {
        PriorityBlockingQueue<FetchTask> priorityBlockingQueue = this.owner.outer.pending.queue;
        Iterator<FetchTask> it = priorityBlockingQueue.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FetchTask next = it.next();
            // The search is by identity and stops at the first task that is this same object;
            // nothing happens if the task has already left the queue.
            if (next == this.task) {
                if (priorityBlockingQueue.remove(next)) {
                    FetchTarget target = this.owner.captured;
                    char[] chars = CharTables.CHARS;
                    if (DebugLog.isLoggable(3)) {
                        // Logs the target's simple class name and identity hash, which tells apart
                        // targets of the same class.
                        DebugLog.log("REMOVED  %s(%d)", target.getClass().getSimpleName(), Integer.valueOf(System.identityHashCode(target)));
                    }
                }
                break;
            }
        }
    }
}
