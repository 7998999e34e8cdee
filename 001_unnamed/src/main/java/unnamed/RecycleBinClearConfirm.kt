/*
 * Confirming launches the restore in the page view model's scope; the sync post and the success
 * tip follow only a successful response, and cancelling does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import kotlinx.coroutines.launch

/** Restores the chosen photos from the recycle bin (recycle-bin/restore); once done, every page showing them hears of it. */
class RecycleBinClearConfirm(private val activity: RecyclebinActivity, private val ids: Ids) : TipsDialog.OnActionListener {
    override fun onConfirm() {
        val viewModel = activity.viewModel
        // Because it runs in viewModelScope, the request outlives the dialog but is cancelled once
        // the view model is cleared.
        viewModel.viewModelScope.launch {
            val response = PhotoHttpUtil.requestNetworkSuspend { viewModel.api.restoreFromRecycleBin(ids) }
            if (response.isSuccess()) {
                // Null ids are dropped, and the rest are sent as strings.
                GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.RestorePics, ids.ids.mapNotNull { it?.toString() }))
                showTip(activity, StringResources.getString(R.string.recycle_bin_restore_success))
            }
        }
    }

    override fun onCancel() {}
}
