package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity

/** The progress dialog's cancel: the NAS stops emptying the recycle bin. */
class CancelProgressCallback(private val activity: RecyclebinActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.cancelTaskDeatil(activity.taskId, activity.taskType)
    }
}
