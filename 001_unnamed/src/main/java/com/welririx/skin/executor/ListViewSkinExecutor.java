/*
 * Skins list views through the "divider" attribute, after the superclass has handled that
 * attribute. Plain colors are wrapped in a ColorDrawable. State lists are converted from API 29,
 * or reduced to their default color before that. Every path ends in applyDrawable.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ListView;

import unnamed.ColorStateListDrawables;

public class ListViewSkinExecutor<T extends ListView> extends ViewSkinExecutor<T> {

    public ListViewSkinExecutor(SkinElement element) {
        super(element);
    }

    @Override
    public void applyDrawable(T t, Drawable drawable, String attrName) {
        super.applyDrawable(t, drawable, attrName);
        switch (attrName) {
            case "divider":
                // ListView.setDivider resets the divider height to the new drawable's intrinsic
                // height, which a ColorDrawable reports as -1, so the current height is saved
                // first and restored afterwards.
                int height = t.getDividerHeight();
                t.setDivider(drawable);
                t.setDividerHeight(height);
                break;
        }
    }

    @Override
    public void applyColor(T t, ColorStateList color, String attrName) {
        super.applyColor(t, color, attrName);
        switch (attrName) {
            case "divider":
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
            case "divider":
                applyDrawable(t, new ColorDrawable(color), attrName);
                break;
        }
    }
}
