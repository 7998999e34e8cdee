package unnamed

import com.welririx.trimphotolib.bean.PersonRequest

suspend fun ExploreViewModel.GetPersonsCoroutine2(request: PersonRequest) {
	val result = PhotoHttpUtil.requestNetwork {
		RequestPersonsCoroutine(request)
	}
	// Failure or an empty list emits an empty ArrayList, so collectors still receive a value.
	if (result != null && !result.list.isNullOrEmpty()) {
		exploreData.personsFlow.emit(CollectionUtils3.toArrayList(result.list!!))
	} else {
		exploreData.personsFlow.emit(ArrayList())
	}
}
