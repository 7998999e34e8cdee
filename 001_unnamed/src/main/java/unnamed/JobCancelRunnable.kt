/*
 * Cancels the wrapped coroutine Job, with no cause, each time it runs.
 */
package unnamed

import kotlinx.coroutines.Job

class JobCancelRunnable(private val job: Job) : Runnable {
    override fun run() {
        job.cancel(null)
    }
}
