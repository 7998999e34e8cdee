/*
 * Suspending extension that asks the view model's api for the task panel list and returns its
 * result.
 */
package unnamed

internal suspend fun AlbumTaskViewModel.requestTasks() = api.getTaskPanelList()
