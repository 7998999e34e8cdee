package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.CreatePersonResult
import com.welririx.trimphotolib.bean.FaceInPersonRequest
import com.welririx.trimphotolib.bean.MergePersonRequest
import com.welririx.trimphotolib.bean.PersonDetailResult
import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PersonRenameRequest
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.RemoveCreatePersonRequest
import com.welririx.trimphotolib.bean.RemoveFromPersonRequest
import com.welririx.trimphotolib.bean.RemovePersonRequest
import com.welririx.trimphotolib.bean.Timeline
import com.welririx.trimphotolib.bean.TransformPhotosToPersonRequest

/** A person's (face group's) requests on the photo API (ai-person/...), one call per action of the person pages. */
class FaceRepository(private val api: TrimPhotoApi) {

    suspend fun getFaceInfo(notifyListener: Boolean, personId: Int): BaseResponse<PersonDetailResult> =
        api.getPersonDetail(personId)

    suspend fun getPersonTimeline(size: Int, personId: Int): BaseResponse<Timeline> =
        api.getPersonLibraryTimeline(personId)

    /** The person [personid] of the share [shareId]; [formalPersonId] is the person on the sharer's side. */
    suspend fun getFaceInfoShare(notifyListener: Boolean, shareId: Int, personid: Int, formalPersonId: Int): BaseResponse<PersonDetailResult> =
        api.getSharedPersonDetail(personid, shareId, formalPersonId)

    suspend fun getPersonTimelineShare(shareId: Int, personId: Int, formalPersonId: Int, size: Int): BaseResponse<Timeline> =
        api.getSharedPersonLibraryTimeline(personId, shareId, formalPersonId)

    suspend fun getPersonPhotoDetail(request: PersonPhotoDetailRequest): BaseResponse<PhotoDetail> =
        api.getPersonLibraryPhotos(request.id, request.limit.toInt(), request.offset, request.startTime, request.endTime, "name")

    suspend fun removePersonPhotos(personId: Int, photos: List<Int>): BaseResponse<Any> =
        api.removePhotosFromPerson(RemoveFromPersonRequest(personId, photos))

    suspend fun removePersons(persons: List<Int>): BaseResponse<Any> =
        api.removePerson(RemovePersonRequest(persons))

    suspend fun renamePerson(personId: Int, name: String): BaseResponse<Any> =
        api.renamePerson(PersonRenameRequest(personId, name))

    /** Adds the faces [photos] (face ids) to the person. */
    suspend fun addPersonPhotos(personId: Int, photos: List<Int>): BaseResponse<Any> =
        api.addFacesToPerson(FaceInPersonRequest(personId.toLong(), photos.map { it.toLong() }))

    /** Takes [photos] out of the person into a new person. */
    suspend fun createPersonFromPhotos(personId: Int, photos: List<Int>): BaseResponse<CreatePersonResult> =
        api.separatePhotoFromPerson(RemoveCreatePersonRequest(personId, photos))

    /** Merges [personId] into [targetPersonId]. */
    suspend fun mergePerson(personId: Int, targetPersonId: Int): BaseResponse<Any> =
        api.mergePersons(MergePersonRequest(listOf(personId), targetPersonId))

    suspend fun movePhotosToPerson(personId: Int, targetPersonId: Int, photos: List<Int>): BaseResponse<Any> =
        api.transferPhotosFromPerson(TransformPhotosToPersonRequest(personId, targetPersonId, photos))

    companion object {
        /** The repository over the current API instance (rebuilt with the API after a new login). */
        @JvmStatic
        fun getDefault(): FaceRepository = FaceRepository(PhotoHttpUtil.getApiService())
    }
}
