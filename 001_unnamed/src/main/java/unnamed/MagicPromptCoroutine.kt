/*
 * Requests a magic prompt and emits the result into the search view model's promptResult.
 */
package unnamed

import com.welririx.trimphotolib.bean.MagicPromptResult

suspend fun magicPromptCoroutine(aiSearchViewModel: AiSearchViewModel) {
    val result = PhotoHttpUtil.requestNetwork(RequestMagicPromptContinuation(aiSearchViewModel)) as MagicPromptResult
    aiSearchViewModel.uiState().promptResult.emit(result)
}
