/*
 * Each call emits an empty string into the name flow of the person state.
 */
package unnamed

class PersonDetailRequest(private val viewModel: PersonDetailViewModel) {
    suspend operator fun invoke() {
        viewModel.getPersonState().nameFlow.emit("")
    }
}
