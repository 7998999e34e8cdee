/*
 * Removes the given persons, then emits whether that succeeded to the state's flow.
 */
package unnamed

suspend fun PersonDetailViewModel.personRemove(ids:ArrayList<Long?>) {
    val success = this.removePersons(ids)
    state().removeResult.emit(success)
}
