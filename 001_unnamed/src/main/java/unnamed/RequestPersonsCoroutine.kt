/*
 * Loads the person list, passing an empty string when the request has no orderBy.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonRequest

suspend fun ExploreViewModel.requestPersons(request: PersonRequest) = repository.getPersonList(request.orderBy.orEmpty(), request.limit, request.getAll)
