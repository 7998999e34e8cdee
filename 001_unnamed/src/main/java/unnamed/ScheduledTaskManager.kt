/*
 * Keeps scheduled toast tasks by uuid and drives them on the main thread through a Handler.
 * schedule stores a task and posts a ScheduleRunnable. cancel and cancelAll remove any pending
 * countdown runnable, post a CancelRunnable for each task and drop it from the map. replace
 * cancels everything before scheduling.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

/**
 * 延时任务管理器，基于Handler实现。
 */
internal class ScheduledTaskManager : PlatformToastApi {

    private val sessions = ConcurrentHashMap<String, ScheduledTask>()
    internal val mainHandler = Handler(Looper.getMainLooper())

    override fun schedule(settings: PlatformToastSettings) {
        // Settings without a uuid are ignored.
        val uuid = settings.uuid ?: return
        val task = ScheduledTask(settings)
        // A task already stored under this uuid is overwritten without being cancelled.
        sessions[uuid] = task
        val runnable = ScheduleRunnable(task, this)
        mainHandler.post(runnable)
    }

    override fun cancel(uuid: String) {
        sessions[uuid]?.let { task ->
            task.pendingRunnable?.let(mainHandler::removeCallbacks)
            task.pendingRunnable = null
            mainHandler.post(CancelRunnable(task))
        }
        sessions.remove(uuid)
    }

    override fun cancelAll() {
        sessions.values.forEach { task ->
            task.pendingRunnable?.let(mainHandler::removeCallbacks)
            task.pendingRunnable = null
            mainHandler.post(CancelRunnable(task))
        }
        sessions.clear()
    }

    override fun replace(settings: PlatformToastSettings) {
        cancelAll()
        schedule(settings)
    }

    internal class ScheduledTask(settings: PlatformToastSettings) {
        val settings: PlatformToastSettings = settings
        /**
         * Set to -1 when the settings give no countdown.
         */
        var remainingSeconds: Long = settings.buttonCountdownSeconds ?: -1
        var pendingRunnable: CountdownTicker? = null
        var callback: ClickToastDialog? = null
    }

    companion object {
        val instance: ScheduledTaskManager = ScheduledTaskManager()
        var messageListener: MessageCodecHolder? = null

        /** The Flutter side of the toasts (the messenger of the engine that attached last). */
        val flutterApi: MessageCodecHolder?
            get() = messageListener
    }
}
