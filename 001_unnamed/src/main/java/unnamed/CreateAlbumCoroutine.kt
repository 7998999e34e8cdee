/*
 * Sends a create-album request, adds the number of ids sent to the response, emits it on the
 * global createAlbumFlow, then broadcasts a CreateAlbum sync event.
 */
package unnamed

import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.bean.CreateAlbumResult
import com.welririx.trimphotolib.bean.GlobalDataSync

suspend fun createAlbumCoroutine(viewModel: AlbumViewModel, request: CreateAlbumRequest) {
    // A null result from requestNetwork ends the function before any emit or sync.
    val response = PhotoHttpUtil.requestNetwork(true) { viewModel.api.createAlbum(request) } ?: return
    response.selectCount = request.ids?.size
    with(viewModel.globalState().createAlbumFlow) {
        emit(response)
    }
    GlobalDataSyncBus.syncAction(GlobalDataSync(SyncActionType.CreateAlbum))
}
