/*
 * Forwards each animator tick to an AnimatedDrawable: the animated float first updates the shared
 * state, then the drawable applies it, then the drawable is redrawn.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedDrawable drawable;
    public final AnimatedDrawable.State state;

    public DrawableAnimationListener(AnimatedDrawable drawable, AnimatedDrawable.State state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other value type fails this cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        AnimatedDrawable.State state = this.state;
        AnimatedDrawable.updateState(floatValue, state);
        this.drawable.applyProgress(floatValue, state, false);
        this.drawable.invalidateSelf();
    }
}
