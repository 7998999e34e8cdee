/*
 * Wraps the callback-based photo upload in a suspend call. The coroutine resumes on success and
 * fails with the upload's exception when there is one. In any other failure, it fails with an
 * IllegalStateException whose text includes the result message.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.PhotoUploadHelper
import unnamed.UploadCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class UploadSubmitCoroutine(private val activity: SelectLocalPhotoActivity) {

    /**
     * Returns Unit on success; the caller sees every upload failure as a thrown exception.
     */
    suspend fun run(
        pictures: List<PictureInfo>,
        albumId: Long?,
        albumPath: String?,
        albumName: String,
        treatSelectionAsEdit: Boolean
    ) =
        suspendCancellableCoroutine { continuation ->
            val uploadCallback = object : UploadCallback {
                override fun onComplete(result: PhotoUploadHelper.UploadResult) {
                    if (result.success) {
                        // The isActive check skips resuming once the coroutine has been cancelled
                        // or already resumed, because a second resume would throw.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                        return
                    }

                    if (result.exception != null) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(result.exception)
                        }
                        return
                    }

                    // This is a failure with no exception, so the result message is formatted into
                    // a string resource.
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            IllegalStateException(
                                activity.getString(
                                    R.string.lib_module_photopadin_local_album_activity_local_upload_picture_failed,
                                    result.message
                                )
                            )
                        )
                    }
                }
            }
            // When either album target is given, false is passed in place of treatSelectionAsEdit;
            // the flag reaches the upload only when neither target is set.
            if (albumId != null || albumPath != null) {
                PhotoUploadHelper.startUpload(pictures, albumId, albumPath, false, albumName, uploadCallback)
            } else {
                PhotoUploadHelper.startUpload(
                    pictures,
                    null,
                    null,
                    treatSelectionAsEdit,
                    albumName,
                    uploadCallback
                )
            }
        }
}
