/*
 * Drives ReleaseSpaceHeroAnimationView from a ValueAnimator whose animated value must be a Float,
 * or the cast throws. Each update builds a new FrameState from the clamped time, adds a
 * speed-dependent step to the view's fanRotation, applies the state and stores the raw, unclamped
 * time as progress. Rotation accumulates on the view, so the total turn depends on how many
 * updates arrive, not only on the final time.
 */
package unnamed

import android.animation.ValueAnimator

import com.welririx.trimphotolib.module.releasespace.view.HeroFrames
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView

/**
 * 动画帧监听：根据动画进度计算帧状态，并更新扇形旋转角度和进度
 */
class HeroLoadingToResultUpdateListener(
    val heroView: ReleaseSpaceHeroAnimationView,            // 动画视图引用
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // 获取动画进度
        val time = animator.animatedValue as Float
        
        // Only this clamped copy feeds the region math. Example at 0.65: the star region is 0.5,
        // the raw ring value is about 0.904 and cubes to about 0.738, and the first FrameState
        // value is 0.888.
        val normalizedTime = time.coerceIn(0f, 1f)
        
        // 48% 到 82% 的区间进度
        val regionStar = ((normalizedTime - 0.48f) / 0.34f).coerceIn(0f, 1f)
        
        // 18% 到 70% 的区间进度，三次方缓动
        val rawRingTime = ((normalizedTime - 0.18f) / 0.52f).coerceIn(0f, 1f)
        val regionRing = rawRingTime * rawRingTime * rawRingTime  // 0-1
        
        // 计算当前帧状态
        val currentState = HeroFrames.FrameState(
            0.68f + normalizedTime * 0.32f,
            0f,
            HeroFrames.lerp(1f, 0f, HeroFrames.easeIn(regionStar)),
            HeroFrames.lerp(0.18f, 0f, HeroFrames.easeIn(regionStar)),
            HeroFrames.lerp(1f, 0.08f, regionRing),
            HeroFrames.lerp(0.18f, 0f, HeroFrames.easeIn(regionStar)),
            0f,
            0f,
            0.58f
        )
        
        // 扇形旋转：按阶段计算旋转速度
        val currentFanRotation = heroView.fanRotation
        val normalizedTime0 = time.coerceIn(0f, 1f)
        val velocity = when {
            // 0-18%：保持初始速度 420
            normalizedTime0 < 0.18f -> {
                420f
            }
            // 18-82%：从 420 按三次方插值到末速度
            normalizedTime0 < 0.82f -> {
                val localProgress = ((normalizedTime0 - 0.18f) / 0.64f).coerceIn(0f, 1f)
                val eased = localProgress * localProgress * localProgress
                HeroFrames.lerp(420f, HeroFrames.easeOutPower3(0.88f), eased)
            }
            // 82-100%：保持末速度
            else -> {
                HeroFrames.easeOutPower3(0.88f)
            }
        }
        // At the starting speed of 420, each update adds 6.72 to the rotation.
        val newFanRotation = currentFanRotation + 0.016f * velocity
        heroView.fanRotation = newFanRotation
        // 应用帧状态到渲染器
        heroView.applyFrameState(currentState, false)
        if (time != heroView.progress) {
            heroView.progress = time
        }
    }
}
