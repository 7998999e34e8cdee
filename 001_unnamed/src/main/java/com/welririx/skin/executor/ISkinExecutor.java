/*
 * Applies a skin to a given view and reports its attribute name.
 */
package com.welririx.skin.executor;

import android.view.View;

public interface ISkinExecutor {

	void execute(View target);

	String getSkinAttrName();

}
