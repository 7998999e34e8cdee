package com.welririx.skin.executor;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class BasicViewSkinExecutorFactory {

	/**
	 * Returns null when either the view or the element is null.
	 */
	public static ISkinExecutor requireSkinExecutor(View view, SkinElement element) {
		if (view == null || element == null) {
			return null;
		}
		// Order matters: CompoundButton is a TextView, so it must be tested before TextView. Unmatched
		// views fall back to the plain View executor.
		if (view instanceof ImageView) {
			return new ImageViewSkinExecutor(element);
		} else if (view instanceof ProgressBar) {
			return new ProgressBarSkinExecutor(element);
		} else if (view instanceof CompoundButton) {
			return new CompoundButtonSkinExecutor(element);
		} else if (view instanceof TextView) {
			return new TextViewSkinExecutor(element);
		} else if (view instanceof ListView) {
			return new ListViewSkinExecutor(element);
		} else {
			return new ViewSkinExecutor(element);
		}
	}

}
