/*
 * Adds the "button" attribute to the text-view skin executor for compound buttons, which
 * BasicViewSkinExecutorFactory picks before its TextView check. The superclass always handles the
 * attribute first. A "button" value then replaces the button drawable, with colors turned into
 * drawables and routed back through applyDrawable.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import unnamed.ColorStateListDrawables;

public class CompoundButtonSkinExecutor<T extends CompoundButton> extends TextViewSkinExecutor<T> {

    public CompoundButtonSkinExecutor(SkinElement element) {
        super(element);
    }

    @Override
    public void applyDrawable(T t, Drawable drawable, String attrName) {
        super.applyDrawable(t, drawable, attrName);
        switch (attrName) {
            case "button":
                t.setButtonDrawable(drawable);
                break;
        }
    }

    @Override
    public void applyColor(T t, ColorStateList color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "button":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    applyDrawable(t, ColorStateListDrawables.toDrawable(color), attrName);
                } else {
                    // Below API 29 the list collapses to its default color and goes through the
                    // int overload, which wraps it in a ColorDrawable.
                    applyColor(t, color.getDefaultColor(), attrName);
                }
                break;
        }
    }

    @Override
    public void applyColor(T t, int color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "button":
                applyDrawable(t, new ColorDrawable(color), attrName);
                break;
        }
    }
}
