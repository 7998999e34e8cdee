/*
 * Maps the attributes in R.styleable.BasicSupportAttr, both the framework ones and the compat
 * ones, to the names the view skin executors take. WindowManager.parseSkinAttrs uses this map to
 * decide which attributes of an inflated view to record, and WindowManager.builderFor falls back
 * on this builder when none knows a name.
 */
package com.welririx.skin.parser;

import com.welririx.skin.R;

/**
 * The attributes of the framework's views (R.styleable.BasicSupportAttr); the compat ones go by the name of
 * the attribute they stand for.
 */
public final class BasicExecutorBuilder extends BaseExecutorBuilder {

    /**
     * The keys are indices into the array from obtainAttrs, not attribute ids. getSupportAttrName
     * finds an id's index in that array and then looks the index up here, so an attribute in the
     * array with no entry below yields null and is never recorded.
     */
    public BasicExecutorBuilder() {
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_textColor, "textColor");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_textColorHighlight, "textColorHighlight");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_textColorHint, "textColorHint");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_textColorLink, "textColorLink");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_background, "background");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_button, "button");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_foreground, "foreground");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_src, "src");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_tint, "tint");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_divider, "divider");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_progressDrawable, "progressDrawable");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableTop, "drawableTop");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableBottom, "drawableBottom");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableLeft, "drawableLeft");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableRight, "drawableRight");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableStart, "drawableStart");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableEnd, "drawableEnd");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_backgroundTint, "backgroundTint");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_foregroundTint, "foregroundTint");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_android_drawableTint, "drawableTint");
        // The compat entries share names with their framework counterparts, so
        // app:drawableBottomCompat and android:drawableBottom both become "drawableBottom". A
        // view's executors in WindowProxy are keyed by this name, so when both are set only the
        // later one is kept.
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableBottomCompat, "drawableBottom");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableEndCompat, "drawableEnd");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableLeftCompat, "drawableLeft");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableRightCompat, "drawableRight");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableStartCompat, "drawableStart");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableTint, "drawableTint");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_drawableTopCompat, "drawableTop");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_srcCompat, "src");
        SUPPORT_ATTR.put(R.styleable.BasicSupportAttr_tint, "tint");
    }

    @Override
    public int[] obtainAttrs() {
        // The index constants above must come from this same styleable array, or
        // getSupportAttrName returns the wrong names.
        return R.styleable.BasicSupportAttr;
    }
}
