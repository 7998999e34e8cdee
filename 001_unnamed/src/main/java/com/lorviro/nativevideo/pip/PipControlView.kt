/*
 * Builds the picture-in-picture control panel from layout_float_controller and wires its buttons.
 * The fade animation's end listener and the root's click listener share one BooleanRef, so the end
 * of the fade and taps on the root act on the same visibility flag. At construction the panel
 * reads the shared PipWindowManager's video view to pick the play or pause icon. It hides the
 * retreat and forward buttons when PlaybackHelper.isIptv() is true and registers a
 * PipPlayStateListener as the window manager's playStateHandler. After that, updatePlayIcon and
 * showLoading carry later state changes.
 */
package com.lorviro.nativevideo.pip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorviro.nativevideo.R
import com.lorviro.player.R as PlayerR
import com.lorviro.player.widget.controller.impl.IVideoView
import kotlin.jvm.internal.Ref
import unnamed.ClickActionListener
import unnamed.ClickHandler9
import unnamed.PipCloseClickListener
import unnamed.PipControlClickListener
import unnamed.PipPlayStateListener
import unnamed.PipRetreatClickListener
import unnamed.PipToggleClickListener
import unnamed.PlaybackHelper

class PipControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr, 0) {

    val floatLayout: View?
    private val fadeAnimation: AlphaAnimation

    /** The fade the control buttons restart (the listeners' name for it). */
    val mAnimation: AlphaAnimation get() = fadeAnimation

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_float_controller, this, true)
        val flRoot = findViewById<View>(R.id.fl_root)!!
        floatLayout = findViewById(R.id.rl_float)

        val isShowFloat = Ref.BooleanRef()

        // Fades from full to half opacity over 5000 ms; fillAfter keeps the panel at 0.5 once the
        // fade ends instead of snapping back.
        fadeAnimation = AlphaAnimation(1.0f, 0.5f)
        fadeAnimation.duration = 5000
        fadeAnimation.fillAfter = true
        fadeAnimation.setAnimationListener(FadeEndListener(this, isShowFloat))

        flRoot.setOnClickListener(PipToggleClickListener(this, isShowFloat, flRoot))

        // getInstance() may give null here; then the panel starts with the play icon and no state
        // handler is registered.
        val videoView: IVideoView? = PipWindowManager.getInstance()?.videoView

        val isIptv = PlaybackHelper.isIptv()
        findViewById<View>(R.id.iv_retreat)!!.visibility = if (isIptv) GONE else VISIBLE
        findViewById<View>(R.id.iv_forward)!!.visibility = if (isIptv) GONE else VISIBLE

        // updatePlayIcon takes whether to show the play image, so a playing video gets the pause
        // icon and a paused or missing one gets the play icon.
        if (videoView != null && videoView.isPlaying) {
            updatePlayIcon(false)
        } else {
            updatePlayIcon(true)
        }

        videoView?.showOrHideOverlayBg(false, false)

        PipWindowManager.getInstance()?.playStateHandler = PipPlayStateListener(this)

        findViewById<View>(R.id.iv_play)!!.setOnClickListener(ClickHandler9(this, 1))
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(PipCloseClickListener())
        findViewById<View>(R.id.iv_maximize)!!.setOnClickListener(PipControlClickListener(this))
        findViewById<View>(R.id.iv_retreat)!!.setOnClickListener(PipRetreatClickListener(this))
        findViewById<View>(R.id.iv_forward)!!.setOnClickListener(ClickActionListener(this, 1))
    }

    fun showLoading() {
        findViewById<View>(R.id.ll_loading)!!.visibility = VISIBLE
        floatLayout?.visibility = GONE
        // Lazily create the shared window manager
        if (PipWindowManager.instance == null) {
            // Checked again under the lock so two callers that both saw null do not each create an
            // instance.
            synchronized(PipWindowManager::class.java) {
                if (PipWindowManager.instance == null) {
                    PipWindowManager.instance = PipWindowManager()
                }
            }
        }
        PipWindowManager.instance?.videoView?.showOrHideOverlayBg(false, false)
    }

    fun updatePlayIcon(isPlay: Boolean) {
        // Looked up on each call; if iv_play is missing the call does nothing.
        val ivPlay = findViewById<ImageView>(R.id.iv_play)
        if (isPlay) {
            ivPlay?.setImageResource(PlayerR.drawable.player_click_play_selector)
        } else {
            ivPlay?.setImageResource(PlayerR.drawable.player_click_pause_selector)
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
