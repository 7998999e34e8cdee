package com.welririx.trimphotolib.module.releasespace.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welririx.trimphotolib.R
import unnamed.HeroAnimationUpdateListener

/** The release-space page's hero: an orb, a spinning fan and a ring with the cleanable and cleaned sizes. */
class ReleaseSpaceHeroAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Listener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }

    /** The hero's layers, built in code over the inflated ring content. */
    class Binding(val root: ReleaseSpaceHeroAnimationView) {
        val blueOverlay = View(root.context)
        val orbImage = ImageView(root.context)
        val fanGhostImage = ImageView(root.context)
        val fanImage = ImageView(root.context)
        val ringOverlay = View(root.context)
        val heroSummaryGroup = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
        val tvHeroCleanable = TextView(root.context)
        val tvHeroTodayCleaned = TextView(root.context)
        val tvHeroCompleted = TextView(root.context)

        init {
            blueOverlay.setBackgroundResource(R.drawable.bg_release_space_hero_blue)
            for (v in listOf(blueOverlay, orbImage, fanGhostImage, fanImage, ringOverlay)) root.addView(v, LayoutParams(-1, -1))
            heroSummaryGroup.addView(tvHeroCleanable)
            heroSummaryGroup.addView(tvHeroTodayCleaned)
            root.addView(heroSummaryGroup, LayoutParams(-2, -2, android.view.Gravity.CENTER))
            root.addView(tvHeroCompleted, LayoutParams(-2, -2, android.view.Gravity.CENTER))
        }
    }

    private var listener: Listener? = null
    val viewBinding: Binding
    val spinState = HeroState()
    var isSpinning = false
    var spinProgress = 0f
    var fanVisible = true
    var summaryReady = false
    var hasTodayCleaned = false
    var inverted = false
    var transitionAnimator: ValueAnimator? = null
    var progress = 0f
    var lastFrameTime = 0L
    /** Start of the current phase (uptime ms) and where a paused phase stood; 0 when unset. */
    var phaseStartTime = 0L
    var pausedTime = 0L
    /** The intro's raw value (0 to 0.36) and, from it, the ring and orb progress (0 to 1). */
    var introProgress = 0f
    var ringProgress = 0f
    var orbProgress = 0f
    /** Whether the ring shows now, and whether it showed when the intro began (the orb stays hidden then). */
    var ringVisible = false
    var ringVisibleAtStart = false
    var fanRotation: Float
        get() = viewBinding.fanImage.rotation
        set(value) { viewBinding.fanImage.rotation = value; viewBinding.fanGhostImage.rotation = value }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_release_space_hero_animation, this, true)
        viewBinding = Binding(this)
        setCompletedMode(false)
    }

    fun setListener(listener: Listener?) { this.listener = listener }

    fun dp(value: Int): Float = value * resources.displayMetrics.density

    fun cancelRunningAnimations() {
        transitionAnimator?.cancel()
        transitionAnimator = null
    }

    fun setCompletedMode(completed: Boolean) {
        viewBinding.tvHeroCompleted.visibility = if (completed) View.VISIBLE else View.GONE
        viewBinding.heroSummaryGroup.visibility = if (completed) View.GONE else View.VISIBLE
    }

    fun showCompleted(message: String) {
        setCompletedMode(true)
        viewBinding.tvHeroCompleted.text = message
    }

    fun updateSummary(cleanableSizeText: String?, todayCleanedSizeText: String?) {
        setCompletedMode(false)
        viewBinding.tvHeroCleanable.text = cleanableSizeText ?: ""
        hasTodayCleaned = todayCleanedSizeText != null
        viewBinding.tvHeroTodayCleaned.text = todayCleanedSizeText ?: ""
        setTodayCleanedState(1f, hasTodayCleaned)
        summaryReady = cleanableSizeText != null
    }

    fun applyOrbState(progress: Float, visible: Boolean) {
        viewBinding.orbImage.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.orbImage.alpha = 1f - progress
    }

    fun applyFanState(progress: Float, visible: Boolean) {
        fanVisible = visible
        viewBinding.fanImage.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.fanImage.alpha = progress
        viewBinding.fanGhostImage.alpha = progress / 2f
    }

    fun applyFrameState(frameState: HeroFrames.FrameState, force: Boolean) {
        if (isSpinning && !force) return
        viewBinding.fanImage.alpha = frameState.fanAlpha
        viewBinding.fanGhostImage.alpha = frameState.fanGhostAlpha
        viewBinding.orbImage.alpha = frameState.orbAlpha
        viewBinding.orbImage.scaleX = frameState.orbScale
        viewBinding.orbImage.scaleY = frameState.orbScale
        viewBinding.ringOverlay.alpha = frameState.ringOverlayAlpha
        viewBinding.blueOverlay.alpha = frameState.blueOverlayAlpha
        findViewById<View>(R.id.heroRingContent)?.apply {
            scaleX = frameState.ringScale
            scaleY = frameState.ringScale
            translationY = frameState.ringTranslationY
        }
    }

    fun setHeroRingContentState(progress: Float, visible: Boolean) {
        findViewById<View>(R.id.heroRingContent)?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            alpha = progress
        }
    }

    fun setTodayCleanedState(progress: Float, visible: Boolean) {
        viewBinding.tvHeroTodayCleaned.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.tvHeroTodayCleaned.alpha = progress
    }

    /**
     * One intro frame: from the resting result frame toward the spin frame, as far as the intro has
     * come (its value runs from 0 to 0.36, the ring progress the spin holds).
     */
    fun onIntroProgress(animation: ValueAnimator) {
        introProgress = animation.animatedValue as Float
        val t = (introProgress / SPIN_RING_PROGRESS).coerceIn(0f, 1f)
        ringProgress = t
        orbProgress = if (ringVisibleAtStart) 0f else t
        applyFrameState(
            HeroFrames.FrameState(introProgress, 0f, t, 0.18f * orbProgress, 1f, 0.18f * t, 0f, 0f, 0.58f),
            true,
        )
    }

    /**
     * After the intro: holds the spin frame, turns the fan until the page asks to finish, and tells
     * the listener that the spin has begun. A finish asked for during the intro plays at once.
     */
    fun startSpin() {
        cancelRunningAnimations()
        applyFrameState(HeroFrames.FrameState(SPIN_RING_PROGRESS, 0f, 1f, 0.18f, 1f, 0.18f, 0f, 0f, 0.58f), true)
        isSpinning = true
        lastFrameTime = 0L
        phaseStartTime = SystemClock.uptimeMillis()
        spinState.phase = HeroState.Phase.SPINNING
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(HeroAnimationUpdateListener(this))
        transitionAnimator = animator
        animator.start()
        listener?.onAnimationStart()
        if (spinState.finishRequested) {
            spinState.phase = HeroState.Phase.FINISHING
            playFinishAnimation()
        }
    }

    /** Spins the fan out to rest, then tells the listener that the hero animation is over. */
    fun playFinishAnimation() {
        cancelRunningAnimations()
        val animator = ValueAnimator.ofFloat(spinProgress, 1f)
        animator.duration = 300L
        animator.addUpdateListener {
            spinProgress = it.animatedValue as Float
            fanRotation = 360f * spinProgress
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Also after a cancel, so the listener always learns that the hero is done.
            override fun onAnimationEnd(animation: Animator) {
                isSpinning = false
                spinState.phase = HeroState.Phase.DONE
                spinState.isCompleted = true
                spinState.finishRequested = false
                listener?.onAnimationEnd()
            }
        })
        transitionAnimator = animator
        animator.start()
    }

    private companion object {
        /** The ring progress that the spin holds, where the intro ends. */
        const val SPIN_RING_PROGRESS = 0.36f
    }
}
