/*
 * Touch listener that blocks subtitle size adjustment while the current subtitle is PGS.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.player.widget.controller.VideoDataController

/**
 * 字幕控制 - PGS字幕（图片）不支持调整大小，按下时给出提示并拦截触摸
 */
class PgsSubtitleTouchListener(private val subtitleAdjustFragment: SubtitleAdjustFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val isPgs =
            VideoDataController.getInstance().subtitle.isPgs
        // Comparing with true means a null isPgs counts as not PGS, and the touch passes through.
        if (isPgs == true) {
            // The toast appears only on ACTION_DOWN, so one gesture shows one message, but every
            // event in that gesture is still consumed.
            if (event.action == MotionEvent.ACTION_DOWN) {
                ToastUtils.showImmediately(subtitleAdjustFragment.getString(R.string.subtitle_no_size))
            }
            return true
        }
        return false
    }
}
