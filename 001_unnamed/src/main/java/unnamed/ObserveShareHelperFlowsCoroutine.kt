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
            // the share page: the Flutter dialog on top (each album list hears the event; the next ones find none)
            (CacheManager.getTop() as? FlutterPageHost)?.let { CacheManager.flush(it.getHostId()) }
            showTip(this@observe, pair.second)
            fragment.reload()
        }
    }
}
