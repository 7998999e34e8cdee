/*
 * Click listener shared by several screens, where actionId picks the behavior. Id 0 forwards the
 * click to an album fragment, and id 1 starts the PiP control's animation and tells the shared
 * window manager's state listener to move forward. Any other id finishes the activity hosting a
 * release-space fragment. The target is cast without a check, so it must match the id.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.impl.IPiPStateListener

class ClickActionListener(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> (target as NormalAlbumDetailFragment).handleClick()
            1 -> {
                (target as PipControlView).mAnimation.start()
                // Lazily create the shared PiP manager
                if (PipWindowManager.instance == null) {
                    // The second null test inside the lock stops two threads that both passed the
                    // first test from each creating a manager.
                    synchronized(PipWindowManager::class.java) {
                        if (PipWindowManager.instance == null) {
                            PipWindowManager.instance = PipWindowManager()
                        }
                    }
                }
                val instance = PipWindowManager.instance
                if (instance != null) {
                    val pipStateListener: IPiPStateListener? = instance.pipStateListener
                    if (pipStateListener != null) {
                        pipStateListener.onForward()
                    }
                }
            }
            else -> ((target as ReleaseSpaceOverviewFragment).getActivity())?.finish()
        }
    }
}
