package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welririx.skin.service.ThemeSkinPack;
import com.welririx.skin.service.ThemeSkinService;

/**
 * Reads the element's resource from the current skin pack and hands it to the typed apply methods: a colour
 * resource as one colour (or a state list when it has states), anything else as a drawable.
 */
public abstract class BaseSkinExecutor<T extends View> implements ISkinExecutor {
    protected final SkinElement mElement;

    public BaseSkinExecutor(SkinElement element) {
        mElement = element;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute(View target) {
        ThemeSkinPack pack = ThemeSkinService.getInstance().getCurrentThemeSkinPack();
        int resId = mElement.getResId();
        String attrName = mElement.getAttrName();
        T view = (T) target;
        if ("color".equals(pack.getResourceTypeName(resId))) {
            ColorStateList color = pack.getColorStateList(resId);
            if (color.isStateful()) {
                applyColor(view, color, attrName);
            } else {
                applyColor(view, color.getDefaultColor(), attrName);
            }
        } else {
            Drawable drawable = pack.getDrawable(resId);
            if (drawable != null) {
                applyDrawable(view, drawable, attrName);
            }
        }
    }

    @Override
    public String getSkinAttrName() {
        return mElement.getAttrName();
    }

    public abstract void applyColor(T view, int color, String attrName);

    public abstract void applyColor(T view, ColorStateList color, String attrName);

    public abstract void applyDrawable(T view, Drawable drawable, String attrName);
}
