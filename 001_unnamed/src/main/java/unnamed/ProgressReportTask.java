/*
 * Runnable that reports progress to the task's listener. It passes the bytes counted so far by the
 * tracking source, the body's total content length and the task's tag.
 */
package unnamed;

public final class ProgressReportTask implements Runnable {
    public final ProgressTask task;
    public final ProgressTrackingSource reporter;

    public ProgressReportTask(ProgressTask progressTask, ProgressTrackingSource progressTrackingSource) {
        this.task = progressTask;
        this.reporter = progressTrackingSource;
    }

    @Override
    public final void run() {
        ProgressTask task = this.task;
        ProgressTask.Listener callback = task.listener;
        ProgressTrackingSource reporter = this.reporter;
        String tag = task.tag;
        // Both counts are read when run executes, so a run queued earlier reports the values
        // current at that time.
        long processed = reporter.bytesRead;
        long total = task.body.contentLength();
        callback.onProgress(processed, total, tag);
    }
}
