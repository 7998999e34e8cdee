package unnamed

import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult
import kotlinx.coroutines.flow.MutableSharedFlow

open class ShareViewModel : AlbumViewModel() {

    inner class ShareData {
        val first: MutableSharedFlow<List<AlbumResult.Album>?> = uiState.albums
        val second: MutableSharedFlow<List<AlbumResult.Album>?> = uiState.albums

        // A page of shared albums, under the names the loaders emit it by.
        val albums: MutableSharedFlow<List<AlbumResult.Album>?> get() = first
        val albumsFlow: MutableSharedFlow<List<AlbumResult.Album>?> get() = second
    }

    /**
     * Created on first access; NONE mode assumes access from a single thread.
     */
    val shareData: ShareData by lazy(LazyThreadSafetyMode.NONE) { ShareData() }

    /** A page of the user's albums. */
    val albumListFlow: MutableSharedFlow<List<AlbumResult.Album>?> get() = uiState.albums

    /** The albums other users share with this one. */
    suspend fun requestToMeAlbums(request: AlbumRequest) =
        api.getAlbumGrantsToMe(request.offset, request.limit, request.sortBy.orEmpty(), request.sortDirection.orEmpty(), request.grant.orEmpty())

    suspend fun loadToMeAlbums(request: AlbumRequest) = ToMeAlbumsFetcher(this, request).fetch()

    /** A new album asked for from the add-to-album dialog ([label] is the dialog's title) for the photos [ids]. */
    class CreatePreEvent(val label: String, val albumName: String, val ids: List<Long> = emptyList())
}
