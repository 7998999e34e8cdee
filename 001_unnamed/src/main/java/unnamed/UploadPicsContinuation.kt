/*
 * Uploads the pictures selected in SelectLocalPhotoActivity. It shows a loading dialog, keeps the
 * upload-supported pictures and maps them into a list. It then reports failure, reports missing
 * login, or submits the list through the upload bridge. On acceptance the activity finishes with
 * RESULT_OK and the accepted count; on rejection a failure toast is shown.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/**
 * 上传选中的本地图片
 */
suspend fun CoroutineScope.uploadPicsFromLocal(activity: SelectLocalPhotoActivity) {
        activity.showLoadingDialog(activity.getString(R.string.photo_loading))
        // Order follows the selection map's values, and pictures whose isUploadSupported is false
        // are dropped here.
        val uploads: List<PictureInfo> = activity.selectionState.pictures.values.filter {
            it.isUploadSupported
        }
        val selectedPictureList = uploads.asIterableSequence().map(PictureInfoMapper()).toList()
        // 有选中数量但可上传的图片为空时提示失败，否则正常上传
        if (activity.selectionCounts.count > 0 && selectedPictureList.isEmpty()) {
            // The dialog is dismissed only while the activity is still alive; every dismissal
            // below uses the same guard.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.dismissLoadingDialog()
            }
            this.showToast(activity.getString(R.string.upload_fail))
        } else {
            if (UserSession.loginInfo == null) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.dismissLoadingDialog()
                }
                this.showToast(activity.getString(R.string.login_info_err))
            } else {
                val uploadSubmitBridge: UploadSubmitBridge = SelectLocalPhotoActivity.getUploadSubmitBridge(activity)
                val currentAlbumId = (activity.viewModel as SelectViewModel).albumId
                // A missing or negative album id is sent as null: -1 and -5 become null, while 0
                // and 12 pass through.
                val albumId = if (currentAlbumId == null || currentAlbumId <= -1L) null else currentAlbumId
                val superGroupId = (activity.viewModel as SelectViewModel).superGroupId
                val superMomentId = (activity.viewModel as SelectViewModel).superMomentId
                when (val result = uploadSubmitBridge.submit(
                    selectedPictureList, albumId, superGroupId, superMomentId)) {
                    is ImportResult.Accepted -> {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            activity.dismissLoadingDialog()
                        }
                        // The "size" extra returned to the caller is the number the bridge
                        // accepted, not the number selected.
                        val selectedCount: Int = result.acceptedCount
                        val intent = Intent().apply {
                            putExtra(
                                "size",
                                selectedCount
                            )
                        }
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }

                    is ImportResult.Rejected -> {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            activity.dismissLoadingDialog()
                        }
                        this.showToast(activity.getString(R.string.upload_fail))
                    }
                }
            }
        }
    }
