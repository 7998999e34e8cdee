/*
 * Puts two background tasks behind one Runnable, with kind choosing between them. Kind 0 hands a
 * URL and title to the cast manager's media controller and, outside IPTV mode, starts a task that
 * repeats every 5 seconds for the manager's current URL. Any other kind runs after a work timer's
 * future finishes: it reads whether to reschedule, drops the timer's entry if it still maps to
 * this task, and tells each listener.
 */
package unnamed

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class TaskRunnable5(val target: Any, val arg1: Any, val arg2: Any, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as MiraCastManager
                val url = arg1 as String
                val title = arg2 as String
                val mgr = manager.mediaController
                mgr?.setPlayUrl(url, title, manager.castCallback)

                // 每 5 秒执行一次定时任务
                if (!PlaybackHelper.isIptv()) {
                    synchronized(manager) {
                        val pending = manager.currentUrl
                        if (pending != null) {
                            // A new repeating task starts only when none exists or the existing
                            // one belongs to a different URL, so repeated calls for the same URL
                            // keep a single task. resetRetry runs before the new one is stored.
                            if (manager.retryFuture == null || manager.pendingUrl != pending) {
                                manager.resetRetry()
                                manager.pendingUrl = pending
                                manager.retryFuture = manager.backgroundScheduler.scheduleWithFixedDelay(
                                    ManagerTaskRunnable(manager, 1),
                                    5L,
                                    5L,
                                    TimeUnit.SECONDS
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                val timer = target as WorkTimer
                val future = arg1 as Future<*>
                val alarm = arg2 as WorkTimer.WorkTask
                // If the wait is interrupted or the future fails, reschedule stays true.
                var wantReset = true
                try {
                    wantReset = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                synchronized(timer.lock) {
                    val id = OpusPacketUtils.toWorkId(alarm.workSpec)
                    val key = id.workSpecId
                    // The equality check stops a newer task stored under the same key from being
                    // removed.
                    if (timer.get(key) == alarm) {
                        timer.remove(key)
                    }

                    WorkLogger.get().debug(
                        WorkTimer.TAG,
                        WorkTimer::class.java.simpleName + " " + key + " executed; reschedule = " + wantReset
                    )

                    for (listener in timer.listeners) {
                        listener.onExecuted(id, wantReset)
                    }
                }
            }
        }
    }
}
