/*
 * Turns the helper's callback-based completion report into a suspend call, suspending until the
 * callback fires and then resuming with an UploadResult.
 */
package com.welririx.trimphotolib.backup.data.notifier

import com.welririx.trimphotolib.bean.UploadStatus
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.PhotoUploadHelper
import unnamed.UploadResult

class PhotoUploadCompletionNotifierAdapter : BackupUploadCompletionNotifier {
    override suspend fun notifyUploadCompleted(uploadStatus: UploadStatus): UploadResult {
        // The callback must fire exactly once; suspendCoroutine resumes only a single time.
        return suspendCoroutine { continuation ->
            PhotoUploadHelper.onUploadCallback(uploadStatus) { result ->
                val uploadedResult = result.getOrNull()
                // A failed Result or a null success flag both give isSuccess false, with errorCode
                // null on failure.
                continuation.resume(
                    UploadResult(
                        isSuccess = uploadedResult?.isSuccess == true,
                        errorCode = uploadedResult?.errorCode,
                    ),
                )
            }
        }
    }
}
