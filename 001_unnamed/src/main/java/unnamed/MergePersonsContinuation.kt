/*
 * Signals a refresh by emitting an empty string on the shared refresh flow.
 */
package unnamed

class MergePersonsContinuation(private val viewModel: PersonDetailViewModel) {
    suspend operator fun invoke() {
        viewModel.sharedEvents().refreshFlow.emit("")
    }
}
