package unnamed

import android.view.View
import com.lorviro.nativevideo.pip.PipWindowManager

/** The player view that plays in the floating window, for the player screen to take over. */
object FloatVideoHolder {
    fun getVideoView(): View? = PipWindowManager.getInstance()?.videoView?.view
}
