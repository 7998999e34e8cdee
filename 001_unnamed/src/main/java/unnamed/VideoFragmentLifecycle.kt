/*
 * Base fragment bound to a VideoActivity. onBindActivity stores weak references to the activity,
 * its TrimVideo and its view model, then runs the onEvent hook. It then feeds each uiState
 * emission to onVideoStateChanged, which subclasses override.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

abstract class VideoFragmentLifecycle<VB : ViewBinding> : BaseBindingFragment<VB>(), OnEventListener {

    /**
     * Weak references keep the fragment from holding the activity or player alive; the getters
     * return null once these are collected.
     */
    var activityRef: WeakReference<VideoActivity>? = null
    private var trimVideoRef: WeakReference<TrimVideo?>? = null
    private var playerRef: WeakReference<VideoViewModel>? = null

    val trimVideo: TrimVideo?
        get() = trimVideoRef?.get()

    val player: VideoViewModel?
        get() = playerRef?.get()

    override fun onEvent() {

    }

    open fun onBindActivity(activity: VideoActivity) {
        activityRef = WeakReference(activity)
        trimVideoRef = WeakReference(activity.trimVideo)
        playerRef = WeakReference(activity.viewModel)
        onEvent()
        // Collection lives in the activity's lifecycleScope and ends when that scope is cancelled;
        // each bind launches another collector.
        activity.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            (playerRef?.get()?.uiState as Flow<PlayerState>?)?.collect(VideoFragmentStateCollector(this@VideoFragmentLifecycle))
        }
    }

    open fun onVideoStateChanged(videoState: PlayerState) {

    }
}
