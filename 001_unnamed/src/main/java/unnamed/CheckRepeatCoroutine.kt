package unnamed

class CheckRepeatCoroutine(val viewModel: UpdateCheckViewModel, val forceRefresh: Boolean) {
    /**
     * Suspends until checkStatus finishes, then emits that result to resultState.
     */
    suspend operator fun invoke() {
        val result: Boolean = viewModel.checkStatus(forceRefresh)
        viewModel.resultState.emit(result)
    }
}
