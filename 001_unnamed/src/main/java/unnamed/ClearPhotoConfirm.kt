package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import kotlinx.coroutines.launch

/**
 * Confirms the restore of the previewed photo from the recycle bin. On success every page hears
 * that the photo was restored (the recycle-bin preview drops it) and the user gets a tip.
 */
class ClearPhotoConfirm(
    private val layout: PreviewControlLayout,
    private val viewModel: PreviewContainerViewModel,
    private val photoInfo: PhotoDetail.PhotoInfo
) : CommonDialog.AlbumRemoveListener {

    override fun onConfirm() {
        val ids = Ids(listOf(photoInfo.id))
        viewModel.viewModelScope.launch {
            if (PhotoPreviewViewModel.recyclePhotosAccess(viewModel, ids)) {
                GlobalDataSyncBus.flow.emit(
                    GlobalDataSync(SyncActionType.RestorePics, listOf(photoInfo.id.toString()))
                )
                TipHelper.showTip(StringResources.getString(R.string.recycle_bin_restore_success))
            }
        }
    }

    override fun onCancel() {}
}
