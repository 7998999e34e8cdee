package com.welririx.skin.factory2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welririx.skin.standard.WindowManager;

/**
 * The layout factory of a skinned activity: records the skin attributes of each view it inflates.
 */
public final class SkinFactory2 extends BaseFactory2 {

    public SkinFactory2(LayoutInflater.Factory2 originalFactory2) {
        super(originalFactory2);
    }

    @Override
    public View onReplaceView(View view, View parent, String name, Context context, AttributeSet attrs) {
        if (view != null) {
            WindowManager.getInstance().parseSkinAttrs(view, context, attrs);
        }
        return view;
    }
}
