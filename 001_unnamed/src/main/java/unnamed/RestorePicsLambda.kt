/*
 * Restores recycled photos by id through the view model. Only on success does it emit a
 * RestorePics sync carrying the non-null ids as strings, then show a success tip.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids

class RestorePicsLambda(val viewModel: PicLibViewModel, val ids: Ids){
    suspend operator fun invoke() {
        if (viewModel.recyclePhotosAccess(ids)) {
            GlobalDataSyncBus.flow.emit(
                GlobalDataSync(
                    SyncActionType.RestorePics,
                    ids.ids.mapNotNull { it?.toString() }
                )
            )
            TipHelper.showTip(
                AppResUtils.getString(R.string.recycle_bin_restore_success)
            )
        }
    }
}
