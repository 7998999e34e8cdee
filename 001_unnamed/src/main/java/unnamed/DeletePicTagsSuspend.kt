/*
 * Deletes picture tags, then emits the result into the UI state's delPicTagsResult.
 */
package unnamed

import com.welririx.trimphotolib.bean.DelPicTagsRequest

suspend fun ExploreViewModel.deletePicTagsSuspend(request: DelPicTagsRequest) {
    val result = deletePicTags(request)
    getUiState().delPicTagsResult.emit(result)
}
