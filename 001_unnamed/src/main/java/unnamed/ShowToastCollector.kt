/*
 * Collects the fragment's toast flow only while its lifecycle is at least STARTED, handing each
 * message to ToastEmitter.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

class ShowToastCollector(private val fragment: BaseAlbumDetailFragment<*, *>) {
    suspend fun collect() {
        fragment.viewModel.defUI.showToast.flowWithLifecycle(fragment.lifecycle).collect(
            ToastEmitter(fragment)
        )
    }
}
