/*
 * Click handler that toggles the picture-in-picture float layout, using the shared BooleanRef as
 * its shown state. Hiding cancels the animation, sets the layout to GONE and turns the video
 * view's overlay background off. Showing copies the control view's visibility to the layout,
 * starts the animation on the container and turns the overlay on.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.nativevideo.pip.PipWindowManager
import kotlin.jvm.internal.Ref

class PipToggleClickListener(
    private val pipView: PipControlView,
    private val visibleFlag: Ref.BooleanRef,
    private val container: View,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (visibleFlag.element) {
            pipView.mAnimation.cancel()
            pipView.floatLayout?.visibility = View.GONE
            visibleFlag.element = false
            // Creates PipWindowManager.instance on first use, checking again inside a lock on its
            // class so that two threads here don't both create one.
            val manager = PipWindowManager.instance ?: synchronized(PipWindowManager::class.java) {
                PipWindowManager.instance ?: PipWindowManager().also {
                    PipWindowManager.instance = it
                }
            }
            manager?.videoView?.showOrHideOverlayBg(false)
        } else {
            pipView.floatLayout?.visibility = pipView.visibility
            container.startAnimation(pipView.mAnimation)
            visibleFlag.element = true
            val manager = PipWindowManager.instance ?: synchronized(PipWindowManager::class.java) {
                PipWindowManager.instance ?: PipWindowManager().also {
                    PipWindowManager.instance = it
                }
            }
            manager?.videoView?.showOrHideOverlayBg(true)
        }
    }
}
