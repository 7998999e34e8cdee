package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import kotlinx.coroutines.CoroutineScope

/** Shows on the recycle bin grid each photo list its view model loads, while the view is started. */
class RecycleBinViewDataObserver(
    private val view: RecycleBinView,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = view.mFragmentViewModel ?: return
        viewModel.recycleBinState.photoList.flowWithLifecycle(view.lifecycle).collect { list ->
            if (list != null) view.setData(list)
        }
    }
}
