package unnamed

/**
 * Shows a scheduled toast on the main thread, then starts its button countdown, or hides it after its showSeconds.
 */
internal class ScheduleRunnable(
    private val task: ScheduledTaskManager.ScheduledTask,
    private val manager: ScheduledTaskManager,
) : Runnable {
    override fun run() {
        val dialog = ClickToastDialog(task, manager)
        task.callback = dialog
        if (!dialog.show()) {
            return
        }
        if (task.remainingSeconds > 0) {
            val ticker = CountdownTicker(task, manager)
            task.pendingRunnable = ticker
            manager.mainHandler.postDelayed(ticker, 1000)
        }
        val showSeconds = task.settings.showSeconds ?: 0
        val uuid = task.settings.uuid
        if (showSeconds > 0 && uuid != null) {
            manager.mainHandler.postDelayed({
                // Only the toast shown here: a later toast with the same uuid has its own timer.
                if (task.callback === dialog) manager.cancel(uuid)
            }, showSeconds * 1000)
        }
    }
}
