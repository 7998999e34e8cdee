/*
 * Emits a single Unit on the view model's dismiss-loading flow when invoked.
 */
package unnamed

class GlobalLoadingDismissCoroutine(private val viewModel: PreViewContainerModel) {

    suspend operator fun invoke() {
        viewModel.defAction.dismissLoadingFlow.emit(Unit)
    }

}
