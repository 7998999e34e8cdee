/*
 * Flow collector that hands each emitted PlayerState to the fragment's onVideoStateChanged, inside
 * the collecting coroutine.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.PlayerState
import kotlinx.coroutines.flow.FlowCollector

class VideoFragmentStateCollector(private val fragment: VideoFragmentLifecycle<*>) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        fragment.onVideoStateChanged(value)
    }
}
