package unnamed

import com.welririx.trimphotolib.bean.PersonRequest

suspend fun ExploreViewModel.fetchPersons(request: PersonRequest) {
	val result = requestNetwork {
		requestPersons(request)
	}
	// Failure or an empty list emits an empty ArrayList, so collectors still receive a value.
	if (result != null && !result.list.isNullOrEmpty()) {
		exploreData.personsFlow.emit(ArrayList(result.list!!))
	} else {
		exploreData.personsFlow.emit(ArrayList())
	}
}
