/*
 * Merges a similar-photo group while a loading dialog shows. It gathers a local delete request on
 * the holder dispatcher and fetches the recycled count. It emits the request when it is non-null,
 * then reports the merge.
 */
package unnamed

import com.welririx.trimphotolib.R
import kotlinx.coroutines.withContext

internal suspend fun SimilarPhotoGroupViewModel.photoMerge(groupId: String, targetId: Int?) {
    this.showLoadingDialog(StringResources.getString(R.string.merging))

    val localDeleteRequest = withContext(DispatcherHolder.instance) {
        this@photoMerge.collectLocalDeleteIds(groupId, targetId)
    } as GalleryLocalDeleteRequest?
    val recycledCount = this.fetchRecycledCount(groupId, targetId)
    // A null count stops here, so nothing is emitted or reported.
    if (recycledCount == null) {
        this.dismissLoadingDialog()
        return
    }
    if (localDeleteRequest != null) {
        this.defData.localDeleteFlow.emit(LocalDeleteRequest(localDeleteRequest, IgnoreResultFunction() as (GalleryRequestHolder.RecognitionResult) -> Unit))
    }
    this.reportMerge(groupId, targetId, recycledCount)
    this.dismissLoadingDialog()
}
