package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel
import kotlinx.coroutines.CoroutineScope

/** Asks the NAS once how far the recycle bin's emptying task is. */
class QueryTaskProgressTask(
    private val viewModel: RecyclebinViewModel,
    private val taskId: String,
    private val taskType: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getTaskDeatil(taskId, taskType)
    }
}
