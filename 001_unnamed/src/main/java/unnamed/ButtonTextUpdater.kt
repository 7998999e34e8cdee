package unnamed

/** Shows the seconds left on a toast's button. */
internal class ButtonTextUpdater(private val task: ScheduledTaskManager.ScheduledTask) : Runnable {
    override fun run() {
        task.callback?.updateButtonText()
    }
}
