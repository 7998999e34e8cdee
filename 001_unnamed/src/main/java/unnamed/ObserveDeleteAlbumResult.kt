/*
 * Feeds delete-album results to AlbumListDeleteCollector, collecting only while the fragment
 * lifecycle is at least STARTED; run suspends while collection lasts.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

class ObserveDeleteAlbumResult(private val fragment: BaseAlbumFragment<*, *>) {

    suspend fun run() {
        val notifyFlow = (fragment.viewModel as BaseAlbumViewModel).albumEvents.deleteAlbumResult
        val gated = notifyFlow.flowWithLifecycle(fragment.lifecycle)
        gated.collect(AlbumListDeleteCollector(fragment))
    }
}
