package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.bean.CreateAlbumResult
import com.welririx.trimphotolib.bean.DeleteAlbumRequest
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.NotifyAlbum
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.bean.RenameAlbumRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The albums of the photo library: pages of the album list, and creating, renaming, deleting, filling and setting
 * the cover of an album. Results go out on the flows of [AlbumEvents] and [UiState]; album changes are also sent to
 * the whole library through [GlobalDataSyncBus].
 */
open class AlbumViewModel : PhotoPreviewViewModel() {

    /** The NAS API; some callers name it so. */
    val repository: TrimPhotoApi get() = api
    val trimPhotoApi: TrimPhotoApi get() = api

    /** Outcomes of a delete or a rename of one album. */
    inner class AlbumEvents {
        val deleteAlbumResult = MutableSharedFlow<NotifyAlbum>(0, 7)
        val renameResult = MutableSharedFlow<NotifyAlbum>(0, 7)

        /** An album made from a person on the person page. */
        val albumIdFlow = MutableSharedFlow<Long>(0, 7)

        /** The rename outcome, under the name the rename call emits it by. */
        val albumNotify: MutableSharedFlow<NotifyAlbum> get() = renameResult
    }

    /** What the album pages show: a page of albums, and the outcome of a create, an add, a cover or a share query. */
    inner class UiState {
        /** A page of albums; null when the request failed. */
        val albums = MutableSharedFlow<List<AlbumResult.Album>?>(0, 7)

        /** Every album of the user, offered when a selection is added to an album. */
        val selectPhotos = MutableSharedFlow<List<AlbumResult.Album>?>(1, 7)
        val createAlbumFlow = MutableSharedFlow<CreateAlbumResult>(0, 7)
        val addAlbumResult = MutableSharedFlow<AddToAlbumResult?>(0, 7)
        val setupCoverResult = MutableSharedFlow<PosterRequest?>(0, 7)
        val shareLinks = MutableSharedFlow<BiValue<AlbumResult.Album, Boolean>>(0, 7)

        // The names other callers read the same flows by.
        val albumListFlow: MutableSharedFlow<List<AlbumResult.Album>?> get() = albums
        val coverFlow: MutableSharedFlow<PosterRequest?> get() = setupCoverResult
        val mCreateAlbumResult: MutableSharedFlow<CreateAlbumResult> get() = createAlbumFlow
        val mAddToAlbumResult: MutableSharedFlow<AddToAlbumResult?> get() = addAlbumResult
        val shareFlow: MutableSharedFlow<BiValue<AlbumResult.Album, Boolean>> get() = shareLinks
    }

    val albumEvents = AlbumEvents()
    val uiState = UiState()
    val shareState: UiState get() = uiState

    fun albumEvents(): AlbumEvents = albumEvents
    fun getAlbumState(): UiState = uiState
    fun addAlbumState(): UiState = uiState
    fun globalState(): UiState = uiState
    fun albumUiState(): UiState = uiState
    fun outShareHolder(): UiState = uiState

    /** Loads one page of the user's albums onto [UiState.albums]. */
    fun requestAlbumList(request: AlbumPicturesRequest) {
        viewModelScope.launch {
            val result = PhotoHttpUtil.requestNetwork(true) { requestAlbumPictures(this@AlbumViewModel, request) }
            uiState.albums.emit(result?.list)
        }
    }

    /** The add-to-album dialog's names: the outcome of adding to a picked album, and an album made by name. */
    inner class Snapshot {
        val selectedAlbum get() = uiState.addAlbumResult
        val createdAlbum get() = uiState.createAlbumFlow
    }

    val snapshot by lazy(LazyThreadSafetyMode.NONE) { Snapshot() }

    /** The dialog's new album: made under the name given, with the dialog's photos in it. */
    fun sendEvent(event: ShareViewModel.CreatePreEvent) =
        requestCreateAlbum(CreateAlbumRequest(event.albumName, event.ids, displayType = 1))

    fun requestCreateAlbum(request: CreateAlbumRequest) {
        viewModelScope.launch { createAlbumCoroutine(this@AlbumViewModel, request) }
    }

    /** Adds photos to an album (or to a new one by name) and reports the counts on [UiState.addAlbumResult]. */
    fun addToAlbum(request: AddToAlbumRequest) {
        viewModelScope.launch {
            val result = PhotoHttpUtil.requestNetwork(true) { AddToAlbumCoroutine(this@AlbumViewModel, request).invoke() }
            uiState.addAlbumResult.emit(result)
            if (result != null) {
                GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdateAlbum, albumId = request.albumId ?: -1L))
            }
        }
    }

    /** True when the NAS renamed the album. */
    suspend fun requestRename(request: RenameAlbumRequest): Boolean =
        PhotoHttpUtil.requestNetworkSuspend(block = RenameAlbumCoroutine(this, request)).isSuccess()

    suspend fun renameAlbum(request: RenameAlbumRequest) = renameAlbum(this, request)

    fun deleteAlbum(request: DeleteAlbumRequest) {
        viewModelScope.launch {
            val ok = PhotoHttpUtil.requestNetworkSuspend { api.deleteAlbum(request) }.isSuccess()
            albumEvents.deleteAlbumResult.emit(NotifyAlbum(request.albumId, "", ok))
            if (ok) GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.DeleteAlbum, albumId = request.albumId))
        }
    }

    /** Sets the album's cover to one of its photos; on success tells the pages and shows a tip. */
    fun setupAlbumCover(request: PosterRequest) {
        viewModelScope.launch {
            if (PhotoHttpUtil.requestNetworkSuspend { requestAlbumCover(request) }.isSuccess()) {
                uiState.setupCoverResult.emit(request)
                showToast(StringResources.getString(R.string.set_cover_suss))
            }
        }
    }

    /** Whether the album already has outside share links. */
    suspend fun queryHadShareLinks(albumId: Long): Boolean =
        !PhotoHttpUtil.requestNetwork(true) { api.getAlbumShareLinks(albumId) }?.list.isNullOrEmpty()

    companion object {
        /** Loads every album of the user (newest first) onto [UiState.selectPhotos]. */
        fun getAllAlbum(viewModel: AlbumViewModel) {
            viewModel.viewModelScope.launch {
                val result = PhotoHttpUtil.requestNetwork(true) {
                    viewModel.api.getAlbumList("date_time", "desc", null, null)
                }
                viewModel.uiState.selectPhotos.emit(result?.list)
            }
        }
    }
}

/** The album view model under the names other files give it. */
typealias BaseAlbumViewModel = AlbumViewModel
