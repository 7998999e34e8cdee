package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class AlbumDownloadContinuation(
    private val state: CacheMaps.AlbumDownload,
    private val albumId: kotlin.Long,
    private val callback: DownloadAlbumHandler
) {

    /**
     * Fetches pages of 50 starting at fetchedCount, e.g. after 100 items the next request uses
     * skip = 100.
     */
    suspend fun start(scope: CoroutineScope){
        val list = state.items
        val r = scope.async {
            return@async state.fetchPictures(
                state,
                AlbumPicturesRequest(
                    id = albumId,
                    offset = state.fetchedCount,
                    pageLimitCount = 50
                )
            )
        }.await()
        // A null result or null list ends the loop and passes the items gathered so far to callback.
        if (r?.list == null){
            callback.invoke(list)
            return
        }
        if (r != null){
            r.list?.let { batch->
                if (batch.isEmpty()){
                    callback.invoke(list)
                    return
                }
                list.addAll(batch)
                state.fetchedCount = list.size
                // fetch the next page in a new coroutine
                CacheMaps.scope.launch {
                    start(this)
                }
            }
        }
    }
}
