/*
 * Fetches the search filter list through the view model's api.
 */
package unnamed

class RequestFilterCoroutine(
    val viewModel: SearchDetailViewModel
) {
    suspend fun requestFilter() = viewModel.api.getSearchFilterList("1")
}
