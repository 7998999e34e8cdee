package unnamed

import androidx.work.CoroutineWorker

class WorkerFinishRunnable(
    val worker: CoroutineWorker
) : Runnable {
    /**
     * Any other future state leaves the job running.
     */
    override fun run() {
        // Cancel the worker's job once its result future has been cancelled
        if (worker.future.value is WorkFuture.Cancelled) {
            worker.job.cancel(null)
        }
    }
}
