/*
 * Confirms a recycle-bin deletion: confirm sends the ids to the recycle-bin delete call through
 * the activity's view model, and a success posts a sync event that carries the ids as strings;
 * cancel does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import kotlinx.coroutines.launch

/** Deletes the chosen photos for good (recycle-bin/delete); once done, every page showing them hears of it. */
class CompleteDeleteConfirm(private val activity: RecyclebinActivity, private val ids: Ids) : TipsDialog.OnActionListener {
    override fun onConfirm() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            val response = PhotoHttpUtil.requestNetworkSuspend { viewModel.api.deleteFromRecycleBin(ids) }
            if (response.isSuccess()) {
                // Null ids are dropped, so ids [5, null, 7] post ["5", "7"].
                GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.CompleteDeletePics, ids.ids.mapNotNull { it?.toString() }))
            }
        }
    }

    override fun onCancel() {}
}
