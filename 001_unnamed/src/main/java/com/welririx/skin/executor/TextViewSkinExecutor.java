/*
 * Skins text views: text, highlight, hint and link colors, the compound drawable tint, and the six
 * compound drawable positions. Each override first defers to the superclass, then switches on the
 * attribute name, leaving any name no case matches to the superclass alone. Drawable cases rebuild
 * all four compound slots at once. They carry over the three slots not being replaced, reading
 * start and end through loadStartDrawable and loadEndDrawable.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewSkinExecutor<T extends TextView> extends ViewSkinExecutor<T> {

    public TextViewSkinExecutor(SkinElement element) {
        super(element);
    }

    @Override
    public void applyDrawable(T t, Drawable drawable, String attrName) {
        super.applyDrawable(t, drawable, attrName);

        // Slots are indexed 0 start/left, 1 top, 2 end/right, 3 bottom; the WithIntrinsicBounds
        // setters size each drawable to its intrinsic size, so no bounds need setting here.
        switch (attrName) {
            case "drawableTop":
                t.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        loadStartDrawable(t),
                        drawable,
                        loadEndDrawable(t),
                        t.getCompoundDrawablesRelative()[3]
                );
                break;
            case "drawableBottom":
                t.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        loadStartDrawable(t),
                        t.getCompoundDrawables()[1],
                        loadEndDrawable(t),
                        drawable
                );
                break;
            // drawableLeft and drawableRight use the absolute setter, the other cases the relative
            // one. In each case the other sides come from the current drawables; for example,
            // drawableLeft keeps top [1], bottom [3] and whichever end drawable loadEndDrawable
            // finds.
            case "drawableLeft":
                t.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        t.getCompoundDrawables()[1],
                        loadEndDrawable(t),
                        t.getCompoundDrawables()[3]
                );
                break;
            case "drawableRight":
                t.setCompoundDrawablesWithIntrinsicBounds(
                        loadStartDrawable(t),
                        t.getCompoundDrawables()[1],
                        drawable,
                        t.getCompoundDrawables()[3]
                );
                break;
            case "drawableStart":
                t.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable,
                        t.getCompoundDrawablesRelative()[1],
                        loadEndDrawable(t),
                        t.getCompoundDrawablesRelative()[3]
                );
                break;
            case "drawableEnd":
                t.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        loadStartDrawable(t),
                        t.getCompoundDrawables()[1],
                        drawable,
                        t.getCompoundDrawables()[3]
                );
                break;
        }
    }

    @Override
    public void applyColor(T t, ColorStateList color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "textColor":
                t.setTextColor(color);
                break;
            case "textColorHighlight":
                // setHighlightColor takes only an int, so a state list contributes just its
                // default color.
                t.setHighlightColor(color.getDefaultColor());
                break;
            case "textColorHint":
                t.setHintTextColor(color);
                break;
            case "textColorLink":
                t.setLinkTextColor(color);
                break;
            case "drawableTint":
                t.setCompoundDrawableTintList(color);
                break;
        }
    }

    @Override
    public void applyColor(T t, int color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "textColor":
                t.setTextColor(color);
                break;
            case "textColorHighlight":
                t.setHighlightColor(color);
                break;
            case "textColorHint":
                t.setHintTextColor(color);
                break;
            case "textColorLink":
                t.setLinkTextColor(color);
                break;
            case "drawableTint":
                // A plain tint is wrapped as a single-color list and handled by the list overload,
                // which also runs the superclass list handling.
                applyColor(t, ColorStateList.valueOf(color), attrName);
                break;
        }
    }

    // Prefers the relative start drawable, falling back to the absolute left one
    private Drawable loadStartDrawable(TextView view) {
        Drawable drawable = view.getCompoundDrawablesRelative()[0];
        // An empty start slot falls back to the left drawable, such as one set through the
        // absolute API, so it is not dropped in the rebuild.
        if (drawable == null) {
            drawable = view.getCompoundDrawables()[0];
        }
        return drawable;
    }

    // Prefers the relative end drawable, falling back to the absolute right one
    private Drawable loadEndDrawable(TextView view) {
        Drawable drawable = view.getCompoundDrawablesRelative()[2];
        // Same fallback for the end side, reading the right slot.
        if (drawable == null) {
            drawable = view.getCompoundDrawables()[2];
        }
        return drawable;
    }
}
