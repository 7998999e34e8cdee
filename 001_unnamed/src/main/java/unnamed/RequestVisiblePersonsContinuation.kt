/*
 * Wraps the visible and hidden person id lists in one request and returns the response of the view
 * model api's setPersonVisibility call.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.VisiblePersonRequest

suspend fun requestVisiblePersons(
    viewModel: PersonDetailViewModel,
    visiblePersonIds: List<Int>,
    hiddenPersonIds: List<Int>
): BaseResponse<Any> {
    val api = viewModel.api
    val request = VisiblePersonRequest(visiblePersonIds, hiddenPersonIds)
    return api.setPersonVisibility(request)
}
