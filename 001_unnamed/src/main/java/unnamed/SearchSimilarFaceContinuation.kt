/*
 * Sends a SimilarFaceRequest for faceId through PhotoHttpUtil and passes the result's list to
 * onResult, or null when the result is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.SimilarFaceResult

class SearchSimilarFaceContinuation(
    private val viewModel: EditFaceViewModel,
    private val faceId: Long?,
    private val onResult: (List<Long>?) -> Unit,
) {
    suspend operator fun invoke() {
        val list = EditFaceViewModel.cachedPersons
        val request = SimilarFaceRequest(viewModel, faceId, null)
        val result = PhotoHttpUtil.requestNetwork(request)
        // A non-null result of another type throws ClassCastException here.
        val data = (result as SimilarFaceResult?)
        onResult(data?.list)
    }
}
