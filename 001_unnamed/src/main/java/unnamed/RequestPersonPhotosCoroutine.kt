/*
 * Suspends on the view model's api for a person's library photos, passing the request's id, limit
 * (converted to Int), offset and time range, plus the fixed argument "name".
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest

suspend fun requestPersonPhotos(viewModel: PhotoDetailFetcher, request: PersonPhotoDetailRequest) =
    viewModel.api.getPersonLibraryPhotos(
        request.id,
        request.limit.toInt(),
        request.offset,
        request.startTime,
        request.endTime,
        "name"
    )
