/*
 * Suspends while collecting CacheMaps.downloadStatusFlow, pushing each value into the given
 * fragment.
 */
package unnamed

class DownloadStatusObserver(
    private val callback: BaseAlbumDetailFragment<*, *>
) {

    suspend operator fun invoke() {
        CacheMaps.downloadStatusFlow.collect(DownloadStatusCollector(callback))
    }

}
