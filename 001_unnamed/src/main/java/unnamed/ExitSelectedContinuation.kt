package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.dirview.view.DirBottomOperationView

suspend fun DirBottomOperationView.exitSelected() {
    //退出选择
    val viewModel = mActivityViewModelWeakRef?.get()
    viewModel?.titleUi?.selectInfoFlow?.emit(SelectInfo(false, arrayListOf()))
}
