/*
 * Skins progress bars through the "progressDrawable" attribute once the superclass has handled it,
 * replacing the bar's progress drawable. Color values are first made into drawables and routed
 * back through applyDrawable, so a subclass override of applyDrawable also sees them.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ProgressBar;

import unnamed.ColorStateListDrawables;

public class ProgressBarSkinExecutor<T extends ProgressBar> extends ViewSkinExecutor<T> {

    public ProgressBarSkinExecutor(SkinElement element) {
        super(element);
    }

    @Override
    public void applyDrawable(T t, Drawable drawable, String attrName) {
        super.applyDrawable(t, drawable, attrName);
        switch (attrName) {
            case "progressDrawable":
                t.setProgressDrawable(drawable);
                break;
        }
    }

    @Override
    public void applyColor(T t, ColorStateList color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "progressDrawable":
                // A state list is converted whole from API 29; before that it collapses to its
                // default color and reaches the int overload, which wraps it in a ColorDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    applyDrawable(t, ColorStateListDrawables.toDrawable(color), attrName);
                } else {
                    applyColor(t, color.getDefaultColor(), attrName);
                }
                break;
        }
    }

    @Override
    public void applyColor(T t, int color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "progressDrawable":
                applyDrawable(t, new ColorDrawable(color), attrName);
                break;
        }
    }
}
