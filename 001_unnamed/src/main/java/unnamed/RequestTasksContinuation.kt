package unnamed

/**
 * Loads the task list for [ScanStatusActivityViewModel].
 */
internal suspend fun requestTasks(viewModel: ScanStatusActivityViewModel): Any? {
    // Suspends until the list returns. Failures propagate to the caller.
    return viewModel.api.getTaskPanelList()
}
