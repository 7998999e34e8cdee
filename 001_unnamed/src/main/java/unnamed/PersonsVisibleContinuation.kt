/*
 * Applies visibility for the selected persons, then emits the Boolean outcome to
 * personsState.visibleFlow.
 */
package unnamed

suspend fun PersonDetailViewModel.changePersonsVisible(list: ArrayList<PersonListResult.Item>, selected: ArrayList<PersonListResult.Item>, ): Unit {
    val result: Boolean = updatePersonsVisible(list, selected)
    personsState.visibleFlow.emit(result)
}
