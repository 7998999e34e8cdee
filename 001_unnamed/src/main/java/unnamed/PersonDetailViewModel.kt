package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.CreatePersonResult
import com.welririx.trimphotolib.bean.PersonDetailResult
import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.Timeline
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PersonDetailViewModel : ExploreViewModel() {

    /**
     * Created on first access without locking, so the first access must not race across threads or
     * two PersonData instances could exist.
     */
    val personData: PersonData by lazy(LazyThreadSafetyMode.NONE) { PersonData() }

    inner class PersonData {
        /**
         * These flows have no replay, so a value emitted while nothing is collecting is dropped
         * rather than delivered later.
         */
        val personDetailFlow = MutableSharedFlow<PersonDetailResult?>()
        val timelineFlow = MutableSharedFlow<Photos?>()
        val flowC = MutableSharedFlow<Any?>()
        val flowD = MutableSharedFlow<Any?>()
        val flowE = MutableSharedFlow<Any?>()
        val flowF = MutableSharedFlow<Any?>()
        val flowG = MutableSharedFlow<Any?>()
        val flowH = MutableSharedFlow<Any?>()
        val flowI = MutableSharedFlow<Any?>()
        val flowJ = MutableSharedFlow<Any?>()
        val flowK = MutableSharedFlow<Any?>()
        val flowL = MutableSharedFlow<Any?>()
        val flowM = MutableSharedFlow<Any?>()
        val flowN = MutableSharedFlow<Any?>()
        val flowO = MutableSharedFlow<Any?>()
    }

    var shareType: ShareType? = null

    /** The person's photo rows: their details by page, and the rows whose details have arrived. */
    inner class PhotoRepository {
        val photosFlow = MutableSharedFlow<List<PhotoItem>>()

        suspend fun personPhotos(request: PersonPhotoDetailRequest) = requestPersonPhotos(request)
    }

    private val photoRepository by lazy(LazyThreadSafetyMode.NONE) { PhotoRepository() }

    fun getPhotoRepository(): PhotoRepository = photoRepository

    /** Fills the rows of [request] with their details and hands them on through [PhotoRepository.photosFlow]. */
    fun queryPersonCoverDetail(request: PersonPhotoDetailRequest) {
        viewModelScope.launch { PersonPhotosFetcher(this@PersonDetailViewModel, request) }
    }

    fun getPersonDetail(personId: Int) {
        viewModelScope.launch {
            val detail = fetchPersonDetail(personId)
            personData.personDetailFlow.emit(detail)
        }
    }

    /**
     * 获取人脸详情
     */
    suspend fun fetchPersonDetail(personId: Int): PersonDetailResult? {
        val result: BaseResponse<PersonDetailResult> =
            PhotoHttpUtil.requestNetworkSuspend<PersonDetailResult> {
                if (shareType != null) {
                    val formalPersonId =
                        if (shareType == ShareType.OtherUser) 0 else ShareManager.defaultSharePersonId
                    FaceRepository.getDefault().getFaceInfoShare(
                        notifyListener = false,
                        shareId = ProfileManager.shareID.toInt(),
                        personid = personId,
                        formalPersonId = formalPersonId
                    )
                } else {
                    FaceRepository.getDefault().getFaceInfo(false, personId)
                }
            }
        return if (result.isSuccess) {
            result.data
        } else {
            // Only code 4029 is reported on flowC; every other failure just yields null.
            if (result.code == 4029) {
                // Emitted from a separate coroutine so the null result returns without waiting on
                // flowC collectors.
                viewModelScope.launch {
                    personData.flowC.emit(Unit)
                }
            }
            null
        }
    }

    /**
     * 获取人物照片时间线
     */
    fun getPersonTimeline(personId: Int) {
        viewModelScope.launch {
            val tlPhotos = PhotoHttpUtil.requestNetwork<Timeline> {
                if (shareType != null) {
                    val pageSize = 1
                    val shareId = ProfileManager.shareID.toInt()
                    val formalPersonId =
                        if (shareType == ShareType.OtherUser) personId else ShareManager.defaultSharePersonId
                    FaceRepository.getDefault().getPersonTimelineShare(
                        shareId,
                        personId,
                        formalPersonId,
                        pageSize
                    )
                } else {
                    val size = 1
                    FaceRepository.getDefault().getPersonTimeline(size, personId)
                }
            }
            // A null response and an empty list are treated the same: collectors receive null.
            if (tlPhotos?.list.isNullOrEmpty()) {
                personData.timelineFlow.emit(null)
            } else {
                // The check above has already ruled out a null or empty list here.
                val groupPhotos = PhotoPreviewViewModel.groupPhotos(
                    this@PersonDetailViewModel,
                    tlPhotos!!.list!!
                )
                // emit suspends until current collectors take the value, so showContent runs only
                // after the grouped photos are handed over.
                viewModelScope.launch {
                    personData.timelineFlow.emit(groupPhotos)
                    showContent()
                }
            }
        }
    }

    /**
     * The success flag from updatePersonVisibility is discarded here.
     */
    fun loadVisiblePersons(visibleList: List<Int>, hiddenList: List<Int>) {
        viewModelScope.launch {
            updatePersonVisibility(visibleList, hiddenList)
        }
    }

    /**
     * Returns true on success. On PersonNotExist it also signals flowC, and any other failure
     * returns false silently.
     */
    suspend fun removePersonPhotos(personId: Int, photos: ArrayList<Int>): Boolean {
        val response = PhotoHttpUtil.requestNetworkSuspend {
            FaceRepository.getDefault().removePersonPhotos(personId, photos)
        }
        if (response.isSuccess) {
            return true
        }
        if (ResponseCode.fromCode(response.code) == ResponseCode.PersonNotExist) {
            viewModelScope.launch {
                personData.flowC.emit(Unit)
            }
        }
        return false
    }

    suspend fun removePersons(persons: ArrayList<Int>): Boolean {
        val response = PhotoHttpUtil.requestNetworkSuspend {
            FaceRepository.getDefault().removePersons(persons)
        }
        if (response.isSuccess) {
            return true
        }
        if (ResponseCode.fromCode(response.code) == ResponseCode.PersonNotExist) {
            viewModelScope.launch {
                personData.flowC.emit(Unit)
            }
        }
        return false
    }

    suspend fun renamePerson(personId: Int, name: String): Boolean {
        val response = PhotoHttpUtil.requestNetworkSuspend(false) {
            FaceRepository.getDefault().renamePerson(personId, name)
        }
        if (response.isSuccess) {
            return true
        }
        if (ResponseCode.fromCode(response.code) == ResponseCode.PersonNotExist) {
            viewModelScope.launch {
                personData.flowC.emit(Unit)
            }
        }
        return false
    }

    suspend fun addPersonPhotos(personId: Int, photos: ArrayList<Int>): Boolean {
        val response = PhotoHttpUtil.requestNetworkSuspend {
            FaceRepository.getDefault().addPersonPhotos(personId, photos)
        }
        if (response.isSuccess) {
            return true
        }
        if (ResponseCode.fromCode(response.code) == ResponseCode.PersonNotExist) {
            viewModelScope.launch {
                personData.flowC.emit(Unit)
            }
        }
        return false
    }

    /**
     * Returns null on any failure. On NotFound the submitted photo ids are also emitted on flowD.
     */
    suspend fun createPersonFromPhotos(personId: Int, photos: ArrayList<Int>): CreatePersonResult? {
        val response: BaseResponse<CreatePersonResult> =
            PhotoHttpUtil.requestNetworkSuspend<CreatePersonResult> {
                FaceRepository.getDefault().createPersonFromPhotos(personId, photos)
            }
        if (response.isSuccess) {
            return response.data
        }
        if (ResponseCode.fromCode(response.code) == ResponseCode.NotFound) {
            viewModelScope.launch {
                personData.flowD.emit(photos)
            }
        }
        return null
    }

    suspend fun mergePerson(personId: Int, targetPersonId: Int): Boolean {
        val response = PhotoHttpUtil.requestNetworkSuspend {
            FaceRepository.getDefault().mergePerson(personId, targetPersonId)
        }
        if (response.isSuccess) {
            return true
        }
        // PersonNotExist or Forbidden signal flowC. NotFound emits targetPersonId on flowE, and
        // other codes only return false.
        if (ResponseCode.fromCode(response.code) != ResponseCode.PersonNotExist &&
            ResponseCode.fromCode(response.code) != ResponseCode.Forbidden
        ) {
            if (ResponseCode.fromCode(response.code) == ResponseCode.NotFound) {
                viewModelScope.launch {
                    personData.flowE.emit(targetPersonId)
                }
            }
        } else {
            viewModelScope.launch {
                personData.flowC.emit(Unit)
            }
        }
        return false
    }

    suspend fun movePhotosToPerson(personId: Int, targetPersonId: Int, photos: ArrayList<Int>): Boolean {
        val response = PhotoHttpUtil.requestNetworkSuspend {
            FaceRepository.getDefault().movePhotosToPerson(personId, targetPersonId, photos)
        }
        if (response.isSuccess) {
            return true
        }
        // On NotFound the photo ids that were being moved are emitted on flowD.
        if (ResponseCode.fromCode(response.code) == ResponseCode.NotFound) {
            viewModelScope.launch {
                personData.flowD.emit(photos)
            }
        }
        return false
    }

    /**
     * Only the success flag is returned; the response body is ignored.
     */
    suspend fun updatePersonVisibility(visibleList: List<Int>, hiddenList: List<Int>): Boolean {
        return PhotoHttpUtil.requestNetworkSuspend {
            requestVisiblePersons(
                this, visibleList, hiddenList
            )
        }.isSuccess
    }

}
