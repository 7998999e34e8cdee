/*
 * Applies skin values to a View by attribute name, covering "background", "backgroundTint",
 * "foreground" and "foregroundTint". Both applyColor overloads send foreground colors, and state
 * lists for background on API 29 and later, to applyDrawable, which sets only background or
 * foreground. None of the switches has a default branch, so any other attribute name leaves the
 * view unchanged.
 */
package com.welririx.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import unnamed.ColorStateListDrawables;

public class ViewSkinExecutor<T extends View> extends BaseSkinExecutor<T>{
    public ViewSkinExecutor(SkinElement element) {
        super(element);
    }

    /**
     * The int color is a single color. Background has a direct setter, and each tint wraps the
     * color in a one-color ColorStateList.
     */
    @Override
    public void applyColor(T view, int color, String attributeName) {
        switch (attributeName){
            case "background":
                view.setBackgroundColor(color);
                break;
            case "backgroundTint":
                view.setBackgroundTintList(ColorStateList.valueOf(color));
                break;
            // View has no setter for a foreground color, so the color is wrapped in a
            // ColorDrawable and set through applyDrawable.
            case "foreground":
                applyDrawable(view,new ColorDrawable(color),attributeName);
                break;
            case "foregroundTint":
                view.setForegroundTintList(ColorStateList.valueOf(color));
                break;
        }
    }

    /**
     * Only background and foreground take a drawable. Tint names reach no case here and are
     * ignored.
     */
    @Override
    public void applyDrawable(T view, Drawable drawable, String attributeName) {
        switch (attributeName){
            case "background":
                view.setBackground(drawable);
                break;
            case "foreground":{
                view.setForeground(drawable);
                break;
            }
        }
    }

    /**
     * The tint cases pass the whole list through unchanged, so every state color is kept at any
     * API level.
     */
    @Override
    public void applyColor(T view, ColorStateList color, String attributeName) {
        switch (attributeName){
            case "background":
                // On API 29 and later the whole list becomes a ColorStateListDrawable.
                // Older versions use only the list's default color, so state-dependent colors are
                // lost.
                if(Build.VERSION.SDK_INT >= 29)
                    applyDrawable(view, ColorStateListDrawables.toDrawable(color),attributeName);
                else
                    applyColor(view,color.getDefaultColor(),attributeName);
                break;
            case "backgroundTint":
                view.setBackgroundTintList(color);
                break;
            // Below API 29, getDefaultColor() goes to the int overload, which turns it into a
            // ColorDrawable and returns here through applyDrawable.
            case "foreground":{
                if (Build.VERSION.SDK_INT >= 29){
                    applyDrawable(view, ColorStateListDrawables.toDrawable(color),attributeName);
                }else {
                    applyColor(view,color.getDefaultColor(),attributeName);
                }
                break;
            }
            case "foregroundTint":{
                view.setForegroundTintList(color);
                break;
            }
        }
    }
}
