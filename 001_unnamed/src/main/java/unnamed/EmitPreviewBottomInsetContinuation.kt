/*
 * Emits the bottom inset into the preview view model's downloads flow. Nothing is emitted when any
 * link in the chain is null.
 */
package unnamed

internal suspend fun PhotoPreViewDialog.emitPreviewBottomInset(value: Int) {
    val bottomNavHeight = value
    viewModel?.sharedFlows()?.downloads?.emit(bottomNavHeight)
}
