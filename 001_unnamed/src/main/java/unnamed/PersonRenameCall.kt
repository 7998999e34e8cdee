/*
 * Asks the person-detail view model to rename a person, then emits the returned success flag on
 * the view model's rename-result event stream.
 */
package unnamed

class PersonRenameCall(
    private val viewModel: PersonDetailViewModel,
    private val personId: Int,
    private val personName: String
) {
    suspend operator fun invoke() {
        val renamed: Boolean = viewModel.renamePerson(
            personId,
            personName
        )
        viewModel.personEvents().renameResult.emit(renamed)
    }
}
