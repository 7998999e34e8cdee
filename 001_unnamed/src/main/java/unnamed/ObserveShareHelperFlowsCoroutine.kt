package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.CoroutineScope

class ObserveShareHelperFlowsCoroutine(
    private val fragment: BaseAlbumFragment<*, *>,
) {
    suspend fun CoroutineScope.observe() {
        // Collection runs only while the fragment lifecycle is at least STARTED.
        ShareFlows.shareEvents.flowWithLifecycle(fragment.lifecycle).collect { pair ->
            CacheManager.flush(null)
            showTip(this@observe, pair.second)
            fragment.reload()
        }
    }
}
