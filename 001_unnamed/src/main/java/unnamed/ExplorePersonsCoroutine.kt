package unnamed

import com.welririx.trimphotolib.bean.PersonRequest

suspend fun ExploreViewModel.fetchPersons(request: PersonRequest) {
	val result = requestNetwork {
		requestPersons(request)
	}
	// A reply emits its list (empty when no person is left) and a failure emits null, so collectors still
	// receive a value.
	if (result != null) {
		exploreData.personsFlow.emit(ArrayList(result.list.orEmpty()))
	} else {
		exploreData.personsFlow.emit(null)
	}
}
