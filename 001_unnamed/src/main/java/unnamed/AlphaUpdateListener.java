/*
 * Applies each animated Float value of a ValueAnimator as the alpha of up to three views held by a
 * FadeTargets, skipping any view that is null. The views are read from the targets on every frame,
 * so a view set on the targets mid-animation is picked up on the next update.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeTargets target;

    @Override
    // ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        FadeTargets targets = this.target;
        // The animator must produce Float values, such as one built with ofFloat; any other value
        // type fails this cast.
        float alpha = ((Float) animator.getAnimatedValue()).floatValue();
        View view = targets.firstView;
        if (view != null) {
            view.setAlpha(alpha);
        }
        View view2 = targets.secondView;
        if (view2 != null) {
            view2.setAlpha(alpha);
        }
        View view3 = targets.thirdView;
        if (view3 != null) {
            view3.setAlpha(alpha);
        }
    }

    public AlphaUpdateListener(FadeTargets target) {
        this.target = target;
    }
}
