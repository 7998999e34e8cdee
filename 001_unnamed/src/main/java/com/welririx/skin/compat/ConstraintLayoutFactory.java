package com.welririx.skin.compat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.skin.factory2.IExpandedFactory2;

/**
 * ConstraintLayout兼容
 */
final class ConstraintLayoutFactory implements IExpandedFactory2 {
    private static final String CLASS_NAME = ConstraintLayout.class.getName();

    public ConstraintLayoutFactory() {
    }

    @Override
    public View onCreateView(View parent, View view, String name, Context context, AttributeSet attrs) {
        // Only the exact ConstraintLayout class name builds a view here. Any other name returns
        // null, so the view is built elsewhere.
        if (TextUtils.equals(CLASS_NAME, name)) {
            return new ConstraintLayout(context, attrs);
        } else {
            return null;
        }
    }
}
