/*
 * Suspends until Unit is emitted on the preview view model's dismissFlow.
 */
package unnamed

/**
 * 清除全局加载弹框
 */
suspend fun dismissGlobalLoadingCoroutine(viewModel: PhotoPreViewModel) {
    viewModel.previewFlows.dismissFlow.emit(Unit)
}
