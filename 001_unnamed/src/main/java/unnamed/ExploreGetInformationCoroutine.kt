/*
 * Loads explore categories for "information" and emits them to the categories flow, or an empty
 * list when nothing comes back.
 */
package unnamed

class ExploreGetInformationCoroutine(
    private val viewModel: ExploreViewModel
) {
    suspend fun run() {
        viewModel.exploreInfo("information", "").run {
            if (this == null || list.isNullOrEmpty()) {
                viewModel.exploreData.categoriesFlow.emit(mutableListOf())
            } else {
                viewModel.exploreData.categoriesFlow.emit(list!!.toMutableList())
            }
        }
    }
}
