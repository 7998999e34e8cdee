/*
 * Requests one "simple" magic search for searchType and emits either the result or an error state
 * to the UI.
 */
package unnamed

class AiSearchSimilarTask(val viewModel: AiSearchViewModel, val searchType: Int) {

    suspend fun run() {
        val result = viewModel.requestMagicSearch(searchType, "simple")
        val idList = result?.idList
        // A null result, a null id list and an empty id list all count as a failed search.
        if (result == null || idList == null || idList.isEmpty()) {
            val state = viewModel.getErrorState(result?.errorCode) ?: SearchResultState.NOT_MATCH_PICS
            viewModel.getUiState().searchError.emit(state)
        } else {
            viewModel.getUiState().searchResult.emit(result)
        }
    }
}
