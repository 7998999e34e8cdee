/*
 * Returns the result of getMagicPrompt() from the view model's api.
 */
package unnamed

class RequestMagicPromptContinuation(
    private val viewModel: AiSearchViewModel
) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? = viewModel.api.getMagicPrompt()
}
