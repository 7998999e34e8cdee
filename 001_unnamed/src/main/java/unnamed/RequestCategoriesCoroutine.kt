/*
 * Suspend wrapper that calls getAiSmartRecCategories on the view model's api with the stored type
 * and key.
 */
package unnamed

class RequestCategoriesCoroutine(
        val viewModel: ExploreViewModel,
        val categoryType: String,
        val categoryKey: String
) {
    suspend operator fun invoke() = viewModel.api.getAiSmartRecCategories(categoryType, categoryKey)
}
