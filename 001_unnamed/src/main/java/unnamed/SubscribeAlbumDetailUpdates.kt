package unnamed

import com.welririx.trimphotolib.bean.AlbumDetailResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Hands [block] each album detail the page's view model loads: a full load (loadAlbumDetail) with
 * isPage true, so the page rebuilds its list, and a header refresh (refreshAlbumDetail) with false.
 */
suspend fun AlbumPersonPage.subscribeAlbumDetailUpdates(block: (AlbumDetailResult, Boolean) -> Unit) = coroutineScope {
    launch { albumDetailData.albumDetailFlow.collect { block(it, true) } }
    launch { albumDetailData.albumInfoFlow.collect { block(it, false) } }
}
