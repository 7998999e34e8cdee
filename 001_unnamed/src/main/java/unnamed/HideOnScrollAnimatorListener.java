/*
 * Clears the behavior's currentAnimator reference when the animation ends, and this also happens
 * after a cancel, because onAnimationEnd follows cancellation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideOnScrollAnimatorListener extends AnimatorListenerAdapter {

	public final HideBottomViewOnScrollBehavior behavior;

	public HideOnScrollAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.behavior.currentAnimator = null;
	}
}
