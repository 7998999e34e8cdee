package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.CoroutineScope

class AlbumShareFlowCoroutine(private val fragment: BaseAlbumFragment<*, *>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection is cancelled below STARTED and restarted when the lifecycle returns to it.
        ShareHelper.messageFlow.flowWithLifecycle(fragment.lifecycle).collect(
            ShareEventCollector(fragment, scope)
        )
    }
}
