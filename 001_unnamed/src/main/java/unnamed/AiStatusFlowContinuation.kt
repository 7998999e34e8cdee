/*
 * Requests the AI status; a null result emits only false to aiEnabledFlow, otherwise enabled (null
 * as false) and enabled-and-hasReced feed both flows.
 */
package unnamed

suspend fun collectAiStatus(viewModel: ExploreViewModel) {
    val res = PhotoHttpUtil.requestNetwork { viewModel.api.getAiSmartRecStatus() }
    if (res == null) {
        viewModel.exploreData.aiEnabledFlow.emit(false)
        return
    }

    val enabled = res.enabled
    viewModel.exploreData.aiEnabledFlow.emit(enabled ?: false)
    val recommend = enabled == true && res.hasReced == true

    viewModel.exploreData.aiRecommendFlow.emit(recommend)
}
