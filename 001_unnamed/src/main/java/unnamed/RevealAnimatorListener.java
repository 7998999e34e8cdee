/*
 * Animator listener that, when an animation starts, notifies each registered drawable animation
 * callback with the drawable, unless the list is null or the drawable's ignoreCallbacks flag is
 * set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatedVisibilityDrawable target;

    public RevealAnimatorListener(AnimatedVisibilityDrawable drawable) {
        this.target = drawable;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        AnimatedVisibilityDrawable drawable = this.target;
        ArrayList callbacks = drawable.animationCallbacks;
        if (callbacks != null && !drawable.ignoreCallbacks) {
            // The size is read once before the loop, so callbacks added during notification are
            // not called this time.
            int size = callbacks.size();
            for (int i = 0; i < size; i++) {
                ((DrawableAnimationCallback) callbacks.get(i)).onAnimationStart(drawable);
            }
        }
    }
}
