/*
 * Animator listener that, when an animation finishes normally, moves the bar's action menu to fit
 * the given FAB alignment mode and hide-on-scroll flag. A cancelled animation sets a flag, and the
 * final translation is then skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimationEndListener extends AnimatorListenerAdapter {

	public boolean cancelled;
	public final BottomAppBar bottomAppBar;
	public final ActionMenuView menuView;
	public final int targetFabAlignmentMode;
	public final boolean targetHideOnScroll;

	public BottomAppBarAnimationEndListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int targetFabAlignmentMode, boolean targetHideOnScroll) {
		this.bottomAppBar = bottomAppBar;
		this.menuView = actionMenuView;
		this.targetFabAlignmentMode = targetFabAlignmentMode;
		this.targetHideOnScroll = targetHideOnScroll;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		// onAnimationEnd still runs after a cancel, so this flag is what stops the menu update in
		// that case.
		this.cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (!this.cancelled) {
			this.bottomAppBar.translateActionMenuView(this.menuView, this.targetFabAlignmentMode, this.targetHideOnScroll, false);
		}
	}
}
