/*
 * Callback for an upload result. When checkResult is set and the result holds a successful post,
 * it continues in a backup coroutine on PhotoUploadHelper.scope, which gets notify, both statuses,
 * the fallback and the result. Otherwise the result goes straight to fallback.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.bean.UploadedPostResult
import kotlinx.coroutines.launch

class OnUploadSuccess(
    private val checkResult: Boolean,
    private val fallback: (Result<UploadedPostResult>) -> Unit,
    private val notify: Boolean,
    private val startStatus: UploadStatus,
    private val endStatus: UploadStatus
) : (Result<UploadedPostResult>) -> Unit {
    override fun invoke(result: Result<UploadedPostResult>) {
        // getOrNull yields null for a failed Result, so failures take the fallback path.
        if (checkResult && result.getOrNull()?.isSuccess == true) {
            PhotoUploadHelper.scope.launch(
                RY.a,
                block = PhotoUploadBackupCoroutine(
                    notify,
                    startStatus,
                    endStatus,
                    fallback,
                    result,
                    null
                )
            )
        } else fallback(result)
    }
}
