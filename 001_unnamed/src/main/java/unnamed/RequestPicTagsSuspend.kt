/*
 * Returns the view model API's preview tags result.
 */
package unnamed

class RequestPicTagsSuspend(
    private val viewModel: ExploreViewModel
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return viewModel.api.getPreviewTags()
    }
}
