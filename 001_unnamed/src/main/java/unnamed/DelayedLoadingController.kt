/*
 * Shows the host's loading state only after a delay: restart clears loadingShown, shows the
 * restart state and posts startLoading on the scheduler's view. pendingTask holds the one posted
 * callback. cancelPending removes it, and startLoading clears it before showing loading, so a
 * later restart can post again.
 */
package unnamed

import android.view.View

class DelayedLoadingController(
    private val host: PreviewCallbacks,
    private val scheduler: Scheduler
) {
    private var loadingShown: Boolean = false
    private var pendingTask: PendingTask? = null

    fun cancelPending(clearTimeoutState: Boolean) {
        val pendingTask = this.pendingTask
        if (pendingTask != null) {
            (pendingTask.scheduler.view as View).removeCallbacks(pendingTask.runnable)
        }
        this.pendingTask = null
        if (clearTimeoutState) {
            this.host.showContent()
        }
    }

    fun reset() {
        this.cancelPending(false)
        this.loadingShown = false
        this.host.hideLoadingView()
        this.host.showContent()
    }

    fun restart() {
        this.loadingShown = false
        this.cancelPending(false)
        this.host.showRestartState()
        this.scheduleTimeout()
    }

    fun startLoading() {
        this.cancelPending(false)
        // loadingShown keeps showLoading to one call per cycle; only reset or restart set it back
        // to false.
        if (!this.loadingShown) {
            this.loadingShown = true
            this.host.showLoading()
        }
        this.host.showEmptyState()
    }

    // Posts the loading state after a 2 second delay unless one is already pending
    fun scheduleTimeout() {
        if (this.pendingTask != null) {
            return
        }
        val runnable = BlockRunnable { this.startLoading() }
        (this.scheduler.view as View).postDelayed(runnable, 2000L)
        this.pendingTask = PendingTask(this.scheduler, runnable)
    }
}
