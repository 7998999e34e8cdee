/*
 * On a pull-to-refresh event, launches the recycle bin reload in the view model's scope. The work
 * is therefore cancelled with the view model, not with the activity.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel
import kotlinx.coroutines.launch

class RecyclebinRefreshListener(val activity: RecyclebinActivity) :
    OnRefreshListener {

    override fun onRefresh(it: RefreshEvent) {
        val viewModel: RecyclebinViewModel = activity.getViewModel()
        viewModel.viewModelScope.launch {
            viewModel.refreshRecyclebin()
        }
    }
}
