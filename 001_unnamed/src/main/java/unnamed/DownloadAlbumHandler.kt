/*
 * Logs how many entries were passed, then launches `DownloadPhotosCoroutine` on `CacheMaps.scope`
 * without waiting for it to finish.
 */
package unnamed

import kotlinx.coroutines.launch

class DownloadAlbumHandler : (List<*>) -> Unit {

    override fun invoke(list: List<*>) {
        TrimLogger.getInstance()
            .verbose("PhotoDownloadHelper", "downAlbum: ${list.size}")
        CacheMaps.scope.launch {
            DownloadPhotosCoroutine(list).invoke()
        }
    }
}
