package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * After the folder page's rows changed, its folder and file counts show the view model's counts
 * again. The trailing continuation argument of the compiled form is unused.
 */
class PostUpdateJob(
    private val fragment: PhotoDirViewFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.getUiFlows().countFlow.emit(viewModel.lastListSize)
        viewModel.getUiFlows().totalFlow.emit(viewModel.totalCount)
    }
}
