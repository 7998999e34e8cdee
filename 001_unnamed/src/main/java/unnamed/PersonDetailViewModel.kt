package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.CreatePersonResult
import com.welririx.trimphotolib.bean.PersonDetailResult
import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.Timeline
import com.welririx.trimphotolib.module.explore.activity.DataLoad
import com.welririx.trimphotolib.module.explore.activity.PersonUpdateCoverRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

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

    /** What the person page's bottom bar and preview ask of the person page for the photos given. */
    inner class PhotoActions {
        val removeFromPersonFlow = MutableSharedFlow<ArrayList<PhotoItem>>()
        val removeAndAddFlow = MutableSharedFlow<ArrayList<PhotoItem>>()
        val setCoverFlow = MutableSharedFlow<ArrayList<PhotoItem>>()
    }

    private val photoActions by lazy(LazyThreadSafetyMode.NONE) { PhotoActions() }

    @JvmName("getPhotoActionsFun")
    fun getPhotoActions(): PhotoActions = photoActions

    var shareType: ShareType? = null

    /** The person page's photos, its paging and the outcome of each action on the person. */
    inner class PersonState {
        val photoLoadState = MutableSharedFlow<DataLoad>()
        val photoList = MutableSharedFlow<List<PhotoItem>>()
        val pageData = MutableSharedFlow<List<PhotoItem>>()
        val pageStatus = MutableSharedFlow<PageStatus>()
        val refreshState = MutableSharedFlow<RefreshStatus>()
        val renameResult = MutableSharedFlow<Result<String>>()
        val addToPersonResult = MutableSharedFlow<Result<Unit>>()
        val removeFromPersonResult = MutableSharedFlow<Result<Unit>>()
        val createPersonResult = MutableSharedFlow<Result<Unit>>()

        /** The outcome of a request made under the page's loading dialog (show or hide the person). */
        val loadingResult = MutableSharedFlow<Result<Unit>>()

        /** The person as last fetched; null when it could not be had. */
        val personInfoResult = MutableSharedFlow<Result<PersonDetailResult?>>()

        /** Photo ids just taken out of the person, for the page to drop from its list. */
        val removeResult = MutableSharedFlow<Result<List<Long>>>()

        /** Photo ids taken out of the person (removed, or moved to a new person), for the page's RemoveFromPersonCollector. */
        val removedFromPerson = MutableSharedFlow<List<Int>>()

        /** The person this one was merged into. */
        val mergeResult = MutableSharedFlow<Result<PersonDetailResult>>()

        /** The person's cover after it was set. */
        val coverResult = MutableSharedFlow<Result<CoverUpdate>>()

        /** The page is to open the cover picker. */
        val setupCoverEvent = MutableSharedFlow<String>()
    }

    /** A person action's answer for the page: success, or a failure carrying the server's message. */
    private fun outcome(response: BaseResponse<*>): Result<Unit> =
        if (response.isSuccess) Result.success(Unit) else Result.failure(IllegalStateException(response.msg))

    /** Whether every page of the person's photos has been loaded. */
    data class PageStatus(val isPageDone: Boolean)

    /** The pull-down and pull-up indicators' states. */
    data class RefreshStatus(val isRefreshing: Boolean, val isLoadingMore: Boolean)

    /** The header above the photos: the load errors. */
    inner class HeaderState {
        val error = MutableSharedFlow<DataLoad.Error>()

        /** How many photos are selected. */
        val selectCount = MutableSharedFlow<Int>()

        /** The person's cover as last loaded. */
        val cover = MutableSharedFlow<CoverState>()
    }

    /** The header's cover: the person's face picture, when the person has one. */
    data class CoverState(val hasPhotoDetail: Boolean, val thumbUrl: String, val photoId: Int)

    /** A cover that was set: the person with the face picture it now shows. */
    data class CoverUpdate(val result: Person) {
        data class Person(val personInfo: Info)
        data class Info(val id: Int, val faceUrl: String)
    }

    /** The person's visibility as the server last answered it (cur_show: shown). */
    inner class PersonUpdateState {
        val personUpdate = MutableSharedFlow<JSONObject?>()
    }

    /** Photo ids whose rows changed and are to be redrawn. */
    inner class CurrentState {
        val updatedIdsFlow = MutableSharedFlow<List<Int>>()
    }

    private val personState by lazy(LazyThreadSafetyMode.NONE) { PersonState() }
    private val headerState by lazy(LazyThreadSafetyMode.NONE) { HeaderState() }
    private val personUpdateState by lazy(LazyThreadSafetyMode.NONE) { PersonUpdateState() }
    private val currentState by lazy(LazyThreadSafetyMode.NONE) { CurrentState() }

    fun personState(): PersonState = personState
    fun headerState(): HeaderState = headerState
    fun personUpdateState(): PersonUpdateState = personUpdateState
    fun currentState(): CurrentState = currentState

    /** What the page confirms with the user before acting on the person. */
    inner class PersonOperationState {
        /** A photo picked as the cover (from the bottom bar or the preview): the page asks before setting it. */
        val coverPhotoId = MutableSharedFlow<Long>()

        /** Photos that are to become a new person: the page asks for the new person's name. */
        val createPersonRequest = MutableSharedFlow<CreatePersonRequest>()

        /** A cover chosen in a picker: it is set without asking. */
        val coverSelection = MutableSharedFlow<CoverSelection>()
    }

    data class CreatePersonRequest(val ids: List<Int>)

    /** Albums made from the person. */
    inner class AlbumState {
        val createAlbumResult = MutableSharedFlow<Result<PersonAlbums>>()
    }

    private val albumState by lazy(LazyThreadSafetyMode.NONE) { AlbumState() }

    fun albumState(): AlbumState = albumState

    /** An album made from the person: the albums that now hold the person, each with the photos picked for it. */
    data class PersonAlbums(val result: Body) {
        data class Body(val people: People)
        data class People(val niceAlubumInfoList: List<NiceAlbumInfo>)

        companion object {
            fun of(albumId: Long) = PersonAlbums(Body(People(listOf(NiceAlbumInfo(albumId)))))
        }
    }

    class NiceAlbumInfo(val albumId: Long) {
        var selectedList: List<PersonPhoto> = emptyList()
    }

    /** A photo handed to an album page with the face it shows (null: the whole photo). */
    data class PersonPhoto(val photoId: Long, val faceInfo: Any?)
    data class CoverSelection(val photoId: Long)

    private val personOperationState by lazy(LazyThreadSafetyMode.NONE) { PersonOperationState() }

    fun personOperationState(): PersonOperationState = personOperationState

    /** The photos the person lost, so that an open preview drops them too. */
    inner class PhotoState {
        val removedIds = MutableSharedFlow<List<Int>>()
    }

    private val photoState by lazy(LazyThreadSafetyMode.NONE) { PhotoState() }

    fun photoState(): PhotoState = photoState

    /** The person last loaded by [getPersonDetail]: the one whose cover [updateCover] sets. */
    private var personId = 0

    init {
        viewModelScope.launch {
            selectUiState().selectedPhotos.collect { headerState.selectCount.emit(it?.selectedItem?.size ?: 0) }
        }
        viewModelScope.launch {
            photoActions.removeAndAddFlow.collect { photos ->
                personOperationState.createPersonRequest.emit(CreatePersonRequest(photos.mapNotNull { it.photoDetail?.id?.toInt() }))
            }
        }
        viewModelScope.launch {
            photoActions.setCoverFlow.collect { photos ->
                photos.firstNotNullOfOrNull { it.photoDetail?.id }?.let { personOperationState.coverPhotoId.emit(it) }
            }
        }
    }

    /** Sets the person's cover from the photo given, then loads the person again. */
    fun updateCover(request: PersonUpdateCoverRequest) {
        viewModelScope.launch {
            val response = PhotoHttpUtil.requestNetworkSuspend { SetupPersonCoverCall(this@PersonDetailViewModel, personId, request.photoId.toInt())() }
            if (!response.isSuccess) {
                personState.coverResult.emit(Result.failure(IllegalStateException(response.msg)))
                return@launch
            }
            getPersonDetail(personId)
            val detail = fetchPersonDetail(personId) ?: return@launch
            personState.coverResult.emit(Result.success(CoverUpdate(CoverUpdate.Person(CoverUpdate.Info(detail.id, ImageUrlUtils.faceUrl(detail.faceId.toString()))))))
        }
    }

    /** The person's photo rows: their details by page, and the rows whose details have arrived. */
    inner class PhotoRepository {
        val photosFlow = MutableSharedFlow<List<PhotoItem>>()

        suspend fun personPhotos(request: PersonPhotoDetailRequest) = requestPersonPhotos(request)
    }

    private val photoRepository by lazy(LazyThreadSafetyMode.NONE) { PhotoRepository() }

    @JvmName("getPhotoRepositoryFun")
    fun getPhotoRepository(): PhotoRepository = photoRepository

    /** Fills the rows of [request] with their details and hands them on through [PhotoRepository.photosFlow]. */
    fun queryPersonCoverDetail(request: PersonPhotoDetailRequest) {
        viewModelScope.launch { PersonPhotosFetcher(this@PersonDetailViewModel, request) }
    }

    fun getPersonDetail(personId: Int) {
        this.personId = personId
        viewModelScope.launch {
            val detail = fetchPersonDetail(personId)
            // As in getPersonTimeline; personInfoResult's collector subscribes after personDetailFlow's and the cover's.
            personState.personInfoResult.subscriptionCount.first { it > 0 }
            personData.personDetailFlow.emit(detail)
            if (detail != null) {
                headerState.cover.emit(CoverState(detail.faceId > 0, ImageUrlUtils.faceUrl(detail.faceId.toString()), detail.faceId))
            }
            personState.personInfoResult.emit(Result.success(detail))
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
            // The page's collectors subscribe one by one as it starts, after the request has gone out, and these flows drop what
            // nobody collects: a quicker answer (or one that comes while the page is left) waits for the page's timeline collector.
            personData.timelineFlow.subscriptionCount.first { it > 0 }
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
     * The page's loading dialog learns the outcome through loadingResult.
     */
    fun loadVisiblePersons(visibleList: List<Int>, hiddenList: List<Int>) {
        viewModelScope.launch {
            // On success the page learns whether the person is now shown (cur_show).
            val updated = updatePersonVisibility(visibleList, hiddenList)
            personState.loadingResult.emit(if (updated) Result.success(Unit) else Result.failure(IllegalStateException()))
            if (updated) {
                personUpdateState.personUpdate.emit(JSONObject().put("cur_show", visibleList.isNotEmpty()))
            }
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
        personState.removeFromPersonResult.emit(outcome(response))
        if (response.isSuccess) {
            personState.removedFromPerson.emit(photos)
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
        personState.renameResult.emit(outcome(response).map { name })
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
        personState.addToPersonResult.emit(outcome(response))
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
    /** Takes the photos [ids] out of this person into a new person named [name]. */
    fun createPerson(ids: List<Int>, name: String) {
        viewModelScope.launch {
            val created = createPersonFromPhotos(personId, ArrayList(ids)) ?: return@launch
            personState.removedFromPerson.emit(ids)
            // The page's loading dialog closes once the new person has its name.
            personState.loadingResult.emit(outcome(PhotoHttpUtil.requestNetworkSuspend { FaceRepository.getDefault().renamePerson(created.id, name) }))
        }
    }

    /** Tags of the photos [ids] changed: the person's photos load again. */
    fun refreshPhotoInfos(ids: List<String>) {
        if (ids.isNotEmpty()) getPersonTimeline(personId)
    }

    suspend fun createPersonFromPhotos(personId: Int, photos: ArrayList<Int>): CreatePersonResult? {
        val response: BaseResponse<CreatePersonResult> =
            PhotoHttpUtil.requestNetworkSuspend<CreatePersonResult> {
                FaceRepository.getDefault().createPersonFromPhotos(personId, photos)
            }
        personState.createPersonResult.emit(outcome(response))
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
            fetchPersonDetail(targetPersonId)?.let { personState.mergeResult.emit(Result.success(it)) }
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

/** This photo as handed to an album page, with the face [faceInfo] it shows. */
fun PhotoDetail.PhotoInfo.convertToAddPersonPhotoWithFaceInfo(faceInfo: Any?) = PersonDetailViewModel.PersonPhoto(id, faceInfo)
