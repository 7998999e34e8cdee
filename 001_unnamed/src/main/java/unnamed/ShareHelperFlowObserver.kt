package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * ShareHelper 的 SharedFlow 观察者。
 * 观察 [ShareHelper] 的共享流并处理分享结果。
 */
class ShareHelperFlowObserver(
    private val fragment: BaseAlbumFragment<*, *>
) {

    /**
     * Suspends until cancelled; flowWithLifecycle collects while the fragment exists, also while a
     * share page covers it (the hub keeps no event for later).
     */
    suspend fun observeShareHelperFlows() {
        ShareHelper.albumShareFlow
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect(ShareModelCollector(fragment))
    }

    class ShareModelCollector(
        private val fragment: BaseAlbumFragment<*, *>
    ) : FlowCollector<AlbumShareModel> {
        override suspend fun emit(value: AlbumShareModel) {
            // 相册尚未共享时给出提示，然后刷新
            val selectedAlbum = fragment.selectedAlbum
            // shared == 0 marks an album not yet shared; with no selected album the toast is
            // skipped, but reload still runs.
            if (selectedAlbum != null && selectedAlbum.shared == 0) {
                ToastUtil.showToast(fragment, fragment.getString(R.string.share_album))
            }
            fragment.reload()
        }
    }
}
