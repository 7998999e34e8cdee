/*
 * Builds the control overlay for a small floating player window. It inflates a layout, wires a
 * fading panel that appears on tap, and hooks up the buttons, forwarding each press to the
 * listener held by the PIPManager singleton. All setup runs from the constructors through
 * initView, which inflates the layout before initAnimation and initEvent look up child views. The
 * panel's shown state lives in a local flag shared by the root tap handler and the animation end
 * callback, and mIsLoading makes those taps do nothing.
 */
package com.lorviro.player.widget.pip

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView

import com.lorviro.player.R
import com.lorviro.player.widget.controller.impl.AnimationImpl
import com.lorviro.player.widget.controller.impl.IPlayStateListener
import com.lorviro.player.widget.enums.VideoPlayState

class PipControlView : FrameLayout {

    /**
     * Assigned in initAnimation, which runs before initEvent, so the button handlers that call
     * start always find it set.
     */
    private lateinit var mAnimation: AlphaAnimation
    private var mRlFloat: View? = null
    /**
     * While true, taps on the root do nothing; only hideLoading writes it, setting it to false.
     */
    private var mIsLoading = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Every other constructor delegates here, so each instance inflates and wires its views
        // exactly once.
        initView(context)
    }

    private fun initAnimation() {
        val root = findViewById<View>(R.id.fl_root)!!
        mRlFloat = findViewById<View>(R.id.rl_float)

        // Captured by both the tap handler and the end callback, so both read and reset the same
        // flag.
        var isShowing = false
        // Fades from full to half opacity over 5000 ms, and fillAfter keeps it at half opacity
        // after it ends.
        mAnimation = AlphaAnimation(1f, 0.5f)
        mAnimation.duration = 5000
        mAnimation.fillAfter = true
        mAnimation.setAnimationListener(object : AnimationImpl() {
            // If the fade runs to the end without another tap, the panel hides and the overlay
            // background is turned off.
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mRlFloat?.visibility = GONE
                isShowing = false
                PIPManager.getInstance()?.view?.showOrHideOverlayBg(false, false)
            }
        })
        root.setOnClickListener { v: View? ->
            if (mIsLoading) {
                return@setOnClickListener
            }
            // A second tap during the fade cancels it and hides the panel right away instead of
            // waiting 5000 ms.
            if (isShowing) {
                mAnimation.cancel()
                mRlFloat?.visibility = GONE
                isShowing = false
                PIPManager.getInstance()?.view?.showOrHideOverlayBg(false)
            } else {
                mRlFloat?.visibility = visibility
                root.startAnimation(mAnimation)
                isShowing = true
                PIPManager.getInstance()?.view?.showOrHideOverlayBg(true)
            }
        }
    }

    private fun initEvent() {
        val videoView = PIPManager.getInstance()?.view
        // A null view is handled like a paused one, giving updatePlayState(true).
        if (null != videoView && videoView.isPlaying) {
            updatePlayState(false)
        } else {
            updatePlayState(true)
        }

        videoView?.showOrHideOverlayBg(false, false)
        PIPManager.getInstance()
            ?.setPlayStateListener(object : IPlayStateListener {
                override fun playState(state: VideoPlayState) {
                    // STATE_PLAYING maps to true and every other state maps to false.
                    when (state) {
                        VideoPlayState.STATE_PLAYING -> {
                            updatePlayState(true)
                        }
                        else -> {
                            updatePlayState(false)
                        }
                    }
                }
            })
        val viewById = findViewById<View>(R.id.iv_play)!!
        viewById.setOnClickListener { v ->
            mAnimation.start()
            PIPManager.getInstance()?.mPipStateListener?.onPlayClick()
        }
        val viewById1 = findViewById<View>(R.id.iv_close)!!
        viewById1.setOnClickListener { v -> PIPManager.getInstance()?.mPipStateListener?.onSmallWindowEnd() }

        // 点击此按钮，会打开Activity
        val viewById2 = findViewById<View>(R.id.iv_maximize)!!
        viewById2.setOnClickListener { v ->
            mAnimation.start()
            // Does nothing unless an activity class is registered. NEW_TASK is set so the activity
            // can be started from a context that is not an Activity.
            if (null != PIPManager.getInstance()?.actClass) {
                val intent = Intent(context, PIPManager.getInstance()?.actClass)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val cacheBundle = PIPManager.getInstance()?.cacheBundle
                // Cached extras are copied only when a bundle exists.
                if (null != cacheBundle) {
                    intent.putExtras(cacheBundle)
                }
                context.startActivity(intent)
            }
        }
        val viewById3 = findViewById<View>(R.id.iv_retreat)!!
        viewById3.setOnClickListener { v ->
            mAnimation.start()
            PIPManager.getInstance()?.mPipStateListener?.onRetreat()
        }
        val viewById4 = findViewById<View>(R.id.iv_forward)!!
        viewById4.setOnClickListener { v ->
            mAnimation.start()
            PIPManager.getInstance()?.mPipStateListener?.onForward()
        }
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_float_controller, this, true)
        initAnimation()
        initEvent()
    }

    private fun updatePlayState(isPlaying: Boolean) {
        // Returns quietly if iv_play is missing or is not an ImageView.
        val view = findViewById<View>(R.id.iv_play) as ImageView? ?: return
        if (isPlaying) {
            view.setImageResource(R.drawable.player_click_play_selector)
        } else {
            view.setImageResource(R.drawable.player_click_pause_selector)
        }
    }

    fun hideLoading() {
        mIsLoading = false;
        findViewById<View>(R.id.ll_loading)!!.visibility = GONE;
    }

    /**
     * Also hides the panel and the overlay background, so only the loading view stays visible.
     */
    fun showLoading() {
        findViewById<View>(R.id.ll_loading)!!.visibility = VISIBLE;
        mRlFloat?.visibility = GONE;
        PIPManager.getInstance()?.view?.showOrHideOverlayBg(false, false)
    }
}
