/*
 * Fetches the person list and stores a non-empty result as pendingResults, then launches
 * loadPersons and reports whether any person is hidden. A null or empty result emits an empty list
 * instead.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PersonRequest
import com.welririx.trimphotolib.bean.PersonResult
import kotlinx.coroutines.launch

suspend fun EditPersonViewModel.fetchPersons(personRequest: PersonRequest) {
    val result = PhotoHttpUtil.requestNetwork { api.getPersonList(personRequest.orderBy.orEmpty(), personRequest.limit, personRequest.getAll) } as PersonResult?
    val personList = result?.list
    if (result != null && !personList.isNullOrEmpty()) {
        pendingResults = ArrayList(result.list!!)
        viewModelScope.launch {
            loadPersons()
        }
        // Emits true when at least one fetched person has isHide set.
        uiState.personDefState.emit(
            pendingResults!!.any {
                it.isHide
            }
        )
    } else {
        uiState.personsFlow.emit(mutableListOf())
    }
}
