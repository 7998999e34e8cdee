/*
 * Forwards each frame of a ValueAnimator to an AnimationTarget, passing the animator's current
 * value cast to Float; the animator must produce Float values or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationTarget target;

    public AnimatorFractionListener(AnimationTarget target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimationTarget target = this.target;
        target.applyAnimatedValue((Float) valueAnimator.getAnimatedValue());
    }
}
