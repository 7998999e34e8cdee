package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.dirview.view.DirBottomOperationView

suspend fun DirBottomOperationView.exitSelected() {
    //退出选择
    val viewModel = mActivityViewModelWeakRef?.get()
    viewModel?.titleUi?.titleSelectInfoFlow?.emit(SelectInfo(false, arrayListOf()))
}

/** Leaves selecting in a folder, as a coroutine body for the bottom bar's flowLaunch. */
class ExitSelectedContinuation(private val view: DirBottomOperationView) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = view.exitSelected()
}
