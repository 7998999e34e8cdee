/*
 * Emits a one-element list holding the cover id to the updated-ids flow.
 */
package unnamed

class SetupPersonCoverCoroutine {
    suspend fun run(viewModel: PersonDetailViewModel, coverId: Int) {
        viewModel.currentState().updatedIdsFlow.emit(arrayListOf(coverId))
    }
}
