/*
 * Listens for the end of the control panel's fade. It then hides the panel's float layout and sets
 * the visibility flag it shares with PipToggleClickListener to false. Finally it creates the
 * shared PipWindowManager if none exists and calls showOrHideOverlayBg(false, false) on its video
 * view.
 */
package com.lorviro.nativevideo.pip

import android.view.View
import android.view.animation.Animation
import com.lorviro.player.widget.controller.impl.AnimationImpl
import kotlin.jvm.internal.Ref

class FadeEndListener(
    private val controlView: PipControlView,
    private val visibleRef: Ref.BooleanRef
) : AnimationImpl() {

    override fun onAnimationEnd(animation: Animation?) {
        super.onAnimationEnd(animation)
        controlView.floatLayout?.visibility = View.GONE
        visibleRef.element = false
        // Lazily create the shared window manager
        if (PipWindowManager.instance == null) {
            synchronized(PipWindowManager::class.java) {
                if (PipWindowManager.instance == null) {
                    PipWindowManager.instance = PipWindowManager()
                }
            }
        }
        PipWindowManager.instance?.videoView?.showOrHideOverlayBg(false, false)
    }
}
