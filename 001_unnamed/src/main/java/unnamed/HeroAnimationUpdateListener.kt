/*
 * Per-frame animator callback that turns elapsed play time into a fan rotation step, then
 * reapplies one fixed frame state to the hero view.
 */
package unnamed

import android.animation.ValueAnimator

import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView
import com.welririx.trimphotolib.module.releasespace.view.HeroFrames

/**
 * 动画更新监听器
 * 按帧间隔推进风扇旋转角度，并以固定的帧状态刷新视图
 */
class HeroAnimationUpdateListener(@JvmField val heroView: ReleaseSpaceHeroAnimationView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val playTime = animation.currentPlayTime
        val lastTime = heroView.lastFrameTime
        // The first frame has no earlier time and assumes 16 ms; later gaps are at least 1 ms.
        val dt = if (lastTime <= 0L) {
            16L
        } else {
            (playTime - lastTime).coerceAtLeast(1L)
        }
        heroView.lastFrameTime = playTime

        // 420 units per second, with the gap capped at 34 ms: a 16 ms frame adds 6.72, and a 50 ms
        // stall adds only 14.28.
        heroView.fanRotation += 420f * (dt.coerceAtMost(34L) / 1000f)
        heroView.applyFrameState(
            HeroFrames.FrameState(0.36f, 0f, 1f, 0.18f, 1f, 0.18f, 0f, 0f, 0.58f),
            false
        )
    }
}
