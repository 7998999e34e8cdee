package unnamed

/** Hides a toast on the main thread. */
internal class CancelRunnable(private val task: ScheduledTaskManager.ScheduledTask) : Runnable {
    override fun run() {
        task.callback?.dismiss()
        task.callback = null
    }
}
