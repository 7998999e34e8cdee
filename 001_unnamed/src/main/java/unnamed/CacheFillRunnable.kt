/*
 * Runs one of two deferred jobs chosen by kind: kind 0 runs a runnable held on the target and then
 * clears it; any other kind starts a full cache fill for the task, unless it is already closed,
 * released or finished.
 */
package unnamed

import androidx.activity.ComponentActivity

class CacheFillRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as ComponentActivity.e
                val runnable: Runnable? = target.e
                if (runnable != null) {
                    runnable.run()
                    target.apply { this.e = null }
                }
            }
            else -> {
                target as FnCache2.CacheTask
                try {
                    // The timer is cleared and warmupFinished is set inside the lock, so a second
                    // run of this path returns here instead of filling again. startFullFill itself
                    // runs outside the lock.
                    synchronized(target.lock) {
                        target.warmupTimer = null
                        if (target.closed || target.released || target.warmupFinished) return
                        target.warmupFinished = true
                    }
                    target.startFullFill()
                } catch (error: Throwable) {
                    // Failures on a closed task are dropped without logging.
                    if (!target.closed) {
                        TrimLogger.instance.verbose(
                            tag = "TrimPlayCache",
                            message = "fncache full fill schedule failed taskKey=${target.taskKey} error=$error"
                        )
                    }
                }
            }
        }
    }
}
