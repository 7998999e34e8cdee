/*
 * Ties a CircularRevealWidget's reveal cache to an animation. The cache is built when the
 * animation starts and destroyed when it ends, so it exists only while the animator runs. Every
 * other animator event falls back to AnimatorListenerAdapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget delegate;

    public CircularRevealAnimatorListener(CircularRevealWidget delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        this.delegate.destroyCircularRevealCache();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.delegate.buildCircularRevealCache();
    }
}
