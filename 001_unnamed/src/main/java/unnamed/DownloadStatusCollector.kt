/*
 * Forwards each emitted type to the fragment's setPhotoType, replacing null with an empty string.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DownloadStatusCollector(
    private val callback: BaseAlbumDetailFragment<*, *>
) : FlowCollector<String?> {
    override suspend fun emit(newTypes: String?) {
        callback.setPhotoType(newTypes ?: "")
    }

}
