/*
 * Suspends while the view model's repository requests AI status, and returns its result.
 */
package unnamed

class RequestAiStatusContinuation(private val viewModel: ExploreViewModel) {
    suspend fun invoke(): Any? {
        return viewModel.repository.requestAiStatus(true)
    }
}
