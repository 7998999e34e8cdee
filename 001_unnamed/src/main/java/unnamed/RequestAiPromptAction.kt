/*
 * Suspends on the view model's API to fetch a magic prompt, returned untyped.
 */
package unnamed

class RequestAiPromptAction(private val viewModel: ExploreViewModel) {

    suspend fun invoke(): Any? {
        return viewModel.api.getMagicPrompt()
    }
}
