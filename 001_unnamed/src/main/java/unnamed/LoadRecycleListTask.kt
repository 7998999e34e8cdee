package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel
import kotlinx.coroutines.CoroutineScope

/** Loads the whole recycle bin, page by page from the start. */
class LoadRecycleListTask(private val viewModel: RecyclebinViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loopRequestRecycleList(ArrayList(), 0)
    }
}
