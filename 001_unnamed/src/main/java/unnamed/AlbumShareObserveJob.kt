/*
 * Collects the album-share event flow into an AlbumDetailShareCollector for the fragment, only
 * while the fragment's lifecycle is at least CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class AlbumShareObserveJob(private val fragment: BaseAlbumDetailFragment<*, AlbumPersonPage>) {
    suspend fun run() {
        ShareEvents.albumShareFlow
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect(AlbumDetailShareCollector(fragment))
    }
}
