package com.welririx.skin.executor;

/**
 * One skinnable attribute of a view: its name (as the executors know it, e.g. "background", "textColor") and
 * the resource it refers to.
 */
public final class SkinElement {
    private final String attrName;
    private final int resId;

    public SkinElement(String attrName, int resId) {
        this.attrName = attrName;
        this.resId = resId;
    }

    public String getAttrName() {
        return attrName;
    }

    public int getResId() {
        return resId;
    }
}
