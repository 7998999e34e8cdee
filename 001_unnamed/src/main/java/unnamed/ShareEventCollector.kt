/*
 * Handles each share message by showing its second value as a toast and reloading the album
 * fragment.
 */
package unnamed

import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ShareEventCollector<T>(
    private val fragment: BaseAlbumFragment<*, *>,
    private val scope: CoroutineScope
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val message = value as BiValue<*, *>
        // Skips messages once the fragment is detached or being removed.
        if (fragment.isDetached || fragment.isRemoving) return

        ToastUtils.showToast(scope, message.second as String)
        fragment.reload()
    }
}
