/*
 * Reacts to subtitle load results when showError is true: a failure shows an error tip, and a
 * success shows the switch toast for the stream. Other states, or a false flag, do nothing.
 */
package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.player.widget.enums.SubtitleState

class SubtitleStateHandler(
    private val showError: Boolean,
    fragment: SubtitleListFragment,
    private val stream: SubtitleStream
) : Function1<SubtitleState, Unit> {

    override fun invoke(state: SubtitleState) {
        if (state == SubtitleState.IJK_MSG_EXTERNAL_SUBTITLE_FAILED) {
            if (showError) ToastUtils.showTip(R.string.set_subtitle_error)
        } else if (state == SubtitleState.IJK_EXTERNAL_SUBTITLE_SUCCESS) {
            if (showError) SubtitleListFragment.showSwitchToast(stream)
        }
    }
}
