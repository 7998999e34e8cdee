package unnamed;

import java.util.ArrayList;

public final class QueueDrainRunnable implements Runnable {
    public final TaskQueueHost queue;

    public QueueDrainRunnable(TaskQueueHost queue) {
        this.queue = queue;
    }

    // Runs queued tasks in order until the queue is empty or a blocker is set.
    @Override
    public final void run() {
        TaskQueueHost host = this.queue;
        ArrayList tasks = host.pendingTasks;
        while (!tasks.isEmpty() && host.blocker == null) {
            ((QueuedTask) tasks.get(0)).runnable.run();
            // A task is removed only after it runs, so one that throws stays at the head.
            tasks.remove(0);
        }
    }
}
