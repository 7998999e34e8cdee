package unnamed

import android.view.View
import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.nativevideo.pip.PipWindowManager

/** The floating window's seek-back button: the controls fade again and the window's listener seeks back. */
class PipRetreatClickListener(private val view: PipControlView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.mAnimation.start()
        if (PipWindowManager.instance == null) {
            synchronized(PipWindowManager::class.java) {
                if (PipWindowManager.instance == null) {
                    PipWindowManager.instance = PipWindowManager()
                }
            }
        }
        PipWindowManager.instance?.pipStateListener?.onRetreat()
    }
}
