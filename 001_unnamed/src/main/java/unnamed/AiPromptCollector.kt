package unnamed

import com.welririx.trimphotolib.bean.MagicPromptResult

/**
 * Loads the AI prompt and publishes it to the explore data's prompt flow.
 */
class AiPromptCollector(
    val viewModel: ExploreViewModel
) {

    suspend fun collect() {
        // The cast throws if the request yields anything other than a MagicPromptResult.
        val result = PhotoHttpUtil.requestNetwork { viewModel.api.getMagicPrompt() } as MagicPromptResult
        viewModel.getExploreData().promptFlow.emit(result)
    }
}
