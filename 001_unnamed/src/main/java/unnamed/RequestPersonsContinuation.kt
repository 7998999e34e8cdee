/*
 * Requests the person list from api, sending a null orderBy as "".
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonRequest

suspend fun EditPersonViewModel.requestPersons(request: PersonRequest) = api.getPersonList(
    request.orderBy.orEmpty(),
    request.limit,
    request.getAll,
)
