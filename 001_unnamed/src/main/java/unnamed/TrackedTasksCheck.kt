package unnamed

/** Whether manual uploads are still tracked (kind 1) or automatic backup tasks are (any other kind). */
class TrackedTasksCheck(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean =
        if (kind == 1) UploadTaskManager.taskStore.hasTrackedTasks()
        else PhotoUploadHelper.taskQueues.trackedTasks.isNotEmpty()
}
