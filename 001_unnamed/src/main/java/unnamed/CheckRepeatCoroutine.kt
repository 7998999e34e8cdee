/*
 * Coroutine body that runs the view model's status check with the refresh flag and emits the
 * Boolean result on resultState.
 */
package unnamed

class CheckRepeatCoroutine(val viewModel: UpdateCheckViewModel, val forceRefresh: Boolean) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val result: Boolean = viewModel.checkStatus(forceRefresh)
        viewModel.resultState.emit(result)
    }
}
