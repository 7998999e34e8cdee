/*
 * Fetches one page of a person's photos through the repository, converting limit to Int and
 * passing a fixed "name" argument.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest

suspend fun PersonDetailViewModel.requestPersonPhotos(request: PersonPhotoDetailRequest) =
    repository.getPersonLibraryPhotos(request.id, request.limit.toInt(), request.offset, request.startTime, request.endTime, "name")
