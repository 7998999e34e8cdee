/*
 * Moves the given photos from one person to another by building a transfer request and calling the
 * API.
 */
package unnamed

import com.welririx.trimphotolib.bean.TransformPhotosToPersonRequest

suspend fun PersonDetailViewModel.transferPhotosToPerson(fromPersonId: Int, toPersonId: Int, photoIds: List<Int>) = api.transferPhotosFromPerson(
    TransformPhotosToPersonRequest(fromPersonId, toPersonId, photoIds)
)
