/*
 * Extends the text-view skin handling for check boxes with one extra attribute, "button", whose
 * value replaces the box's button drawable. Each override first lets the superclass handle the
 * attribute, then matches "button". Both color overloads turn the color into a drawable and pass
 * it back through applyDrawable.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;

import unnamed.ColorStateListDrawables;

public class CheckBoxSkinExecutor<T extends CheckBox> extends TextViewSkinExecutor<T> {

    public CheckBoxSkinExecutor(SkinElement element) {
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
                // From API 29 (Q) the whole state list becomes one drawable; before that only its
                // default color is kept, so per-state colors are lost.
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
            case "button":
                applyDrawable(t, new ColorDrawable(color), attrName);
                break;
        }
    }
}
