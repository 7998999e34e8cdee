/*
 * On each animation frame reads the animator's current Float and applies it as both the X and Y
 * scale of the animation's view, so the view scales evenly. The animator must produce Float
 * values, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleViewAnimation animation;

    public ScaleAnimatorListener(ScaleViewAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator state) {
        ViewAnimationBase behavior = this.animation;
        behavior.getClass();
        float fFloatValue = ((Float) state.getAnimatedValue()).floatValue();
        View childView = behavior.view;
        childView.setScaleX(fFloatValue);
        childView.setScaleY(fFloatValue);
    }
}
