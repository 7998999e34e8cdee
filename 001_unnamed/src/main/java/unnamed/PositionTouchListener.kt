/*
 * Blocks touches on the subtitle-position control while the current subtitle is PGS, with one
 * toast per press.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.player.widget.controller.VideoDataController

/** 字幕控制 - PGS字幕（图片）不支持调整位置，按下时给出提示并拦截触摸 */
class PositionTouchListener(private val subtitleAdjustFragment: SubtitleAdjustFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // A null isPgs counts as not PGS, so the touch passes on.
        if (VideoDataController.getInstance().subtitle.isPgs != true) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            ToastUtils.showImmediately(subtitleAdjustFragment.getString(R.string.subtitle_no_position))
        }
        // Each event of a PGS press is consumed, not only the down, so no gesture reaches the
        // view.
        return true
    }
}
