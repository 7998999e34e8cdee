package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The duplicate check's status poll: asks for the check task until [UpdateCheckViewModel.getTasks]
 * sees it done (which clears isChecking), once every [POLL_MS].
 */
class StatusCheckCoroutine(private val viewModel: UpdateCheckViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (viewModel.isChecking) {
            viewModel.getTasks()
            if (viewModel.isChecking) delay(POLL_MS)
        }
    }

    private companion object {
        const val POLL_MS = 2000L
    }
}
