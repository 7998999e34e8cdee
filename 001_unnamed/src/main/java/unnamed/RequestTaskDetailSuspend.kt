package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel

/** Requests the task detail through the view model's API. */
internal suspend fun RecyclebinViewModel.requestTaskDetail(
    taskId: String,
    taskName: String
): Any? {
    // Exceptions from the API call reach the caller unchanged.
    return api.getTaskPanelDetail(taskId, taskName)
}
