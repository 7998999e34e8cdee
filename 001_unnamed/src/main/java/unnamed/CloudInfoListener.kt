package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.VideoCloudView

/** The cloud info dialog's choice: true plays from the cloud drive's direct link, false through the NAS. */
class CloudInfoListener(private val view: VideoCloudView) : (Boolean) -> Unit {
    override fun invoke(useCloud: Boolean) {
        view.viewModel?.dispatchIntent(VideoEvent.ChangePlayMode(useCloud))
    }
}
