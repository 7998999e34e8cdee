/*
 * Suspends until the text is emitted to the view model's global loading flow.
 */
package unnamed

suspend fun emitGlobalLoading(viewModel: PreviewContainerViewModel, text: String) {
    viewModel.defAction.globalLoading.emit(text)
}
