package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoActivity

/**
 * Creates a [VideoFragment] bound to the given activity and callback.
 */
class VideoFragmentProvider(
    private val activity: VideoActivity,
    private val callback: SubtitleDialog
) : () -> VideoFragment {
    /**
     * Each call builds a new fragment; none is cached or reused.
     */
    override fun invoke(): VideoFragment {
        val fragment: VideoFragment = VideoFragment()
        fragment.setActivity(activity)
        fragment.setCallback(callback)
        return fragment
    }
}
