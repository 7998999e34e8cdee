package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.CoroutineScope

class ObserveShareHelperFlowsCoroutine(
    private val fragment: BaseAlbumFragment<*, *>,
) {
    suspend fun CoroutineScope.observe() {
        // Collection runs while the fragment exists, also under the share page it closes.
        ShareFlows.shareEvents.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED).collect { pair ->
            CacheManager.flush(null)
            showTip(this@observe, pair.second)
            fragment.reload()
        }
    }
}
