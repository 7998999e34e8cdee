/*
 * Process-wide holder for photo-share state: the plugin reference, a coroutine scope, three shared
 * flows and the active upload job.
 */
package unnamed

import com.welririx.trimphotolib.bean.DownloadModel
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.ShareDownloadStatus
import com.lorviro.app.plugin.TRIMSharePluginImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object PhotoShareState {
    var sharePlugin: TRIMSharePluginImpl? = null
    var pendingJob: Job? = null
    val scope = CoroutineScopes.newScope()
    val photoChannel = MutableSharedFlow<ShareDownloadStatus>()
    val detailChannel = MutableSharedFlow<Long>()
    val progressChannel = MutableSharedFlow<List<DownloadModel>>()

    internal fun restartPhotoUpload(photos: List<PhotoItem?>) {
        // Null photos stay as null details, so pushList keeps the input's order and length.
        val pushList = photos.map { it?.photoDetail }
        // A new call cancels the earlier request before launching its own, so repeated calls
        // supersede each other.
        pendingJob?.cancel()
        val callBack = KindDispatcher(0)
        // The download list of the photos goes to the callback, which sends it to the share plugin.
        pendingJob = scope.launch { PhotoDownloadRequest(pushList) { callBack(it) }.request(this) }
    }
}
