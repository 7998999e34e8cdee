package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.CoroutineScope

class AlbumShareFlowCoroutine(private val fragment: BaseAlbumFragment<*, *>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection runs while the fragment exists, also under the share page.
        ShareHelper.messageFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED).collect(
            ShareEventCollector(fragment, scope)
        )
    }
}
