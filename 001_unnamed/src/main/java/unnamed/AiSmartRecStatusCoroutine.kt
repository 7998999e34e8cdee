/*
 * Fetches the AI status, stores it on the view model first, then hands the same result to the
 * dialog action.
 */
package unnamed

import com.welririx.trimphotolib.bean.AiStatusResult

suspend fun aiSmartRecStatusCoroutine(aiViewModel: AiViewModel, aiRecommendDialogAction: AiRecommendDialogAction) {
    val networkResult = PhotoHttpUtil.requestNetwork(AiStatusRequest(aiViewModel, null)) as AiStatusResult
    aiViewModel.aiStatusResult=networkResult
    aiRecommendDialogAction.invoke(networkResult)
}
