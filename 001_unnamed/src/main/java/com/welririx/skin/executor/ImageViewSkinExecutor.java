/*
 * Skins image views after the superclass has handled the same attribute: "src" replaces the image
 * drawable and "tint" sets the image tint list. Colors given for "src" become drawables, either a
 * ColorDrawable for a plain color or a converted state list from API 29. These are applied through
 * applyDrawable.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import unnamed.ColorStateListDrawables;

public class ImageViewSkinExecutor<T extends ImageView> extends ViewSkinExecutor<T> {
	/**
	 * Attribute name matched by all three overrides.
	 */
	protected static final String ATTRIBUTE_SRC = "src";

	public ImageViewSkinExecutor(SkinElement element) {
		super(element);
	}

	@Override
	public void applyDrawable(T t, Drawable drawable, String attrName) {
		super.applyDrawable(t, drawable, attrName);

		switch (attrName) {
		case ATTRIBUTE_SRC:
			t.setImageDrawable(drawable);
			break;
		}
	}

	@Override
	public void applyColor(T t, ColorStateList color, String attrName) {
		super.applyColor(t, color, attrName);
		switch (attrName) {
		case ATTRIBUTE_SRC:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				applyDrawable(t, ColorStateListDrawables.toDrawable(color), attrName);
			} else {
				applyColor(t, color.getDefaultColor(), attrName);
			}
			break;
		// Only the state-list overload matches tint; the list goes to setImageTintList as is.
		case "tint":
			t.setImageTintList(color);
			break;
		}
	}

	@Override
	public void applyColor(T t, int color, String attrName) {
		super.applyColor(t, color, attrName);
		switch (attrName) {
		case ATTRIBUTE_SRC:
			applyDrawable(t, new ColorDrawable(color), attrName);
			break;
		}
	}
}
