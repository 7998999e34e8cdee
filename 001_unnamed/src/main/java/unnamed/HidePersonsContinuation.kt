/*
 * Passes a new empty list together with persons to requestHidePerson, then emits whatever it
 * returns to hiddenFlow.
 */
package unnamed

import java.util.ArrayList

/**
 * 向后端请求隐藏这些人物
 *
 * 请求完成后把结果发送到hiddenFlow
 */
suspend fun PersonDetailViewModel.hidePersons(persons: ArrayList<Person?>) {
    val hidden = requestHidePerson(ArrayList(), persons)
    state.hiddenFlow.emit(hidden)
}
