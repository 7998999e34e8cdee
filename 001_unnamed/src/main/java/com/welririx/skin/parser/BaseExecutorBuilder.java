package com.welririx.skin.parser;

import android.util.SparseArray;
import android.view.View;

import com.welririx.skin.executor.BasicViewSkinExecutorFactory;
import com.welririx.skin.executor.ISkinExecutor;
import com.welririx.skin.executor.SkinElement;

/**
 * Knows which attributes of a group of views are skinnable and which executor applies them. SUPPORT_ATTR
 * maps an index of {@link #obtainAttrs()} to the attribute name the executor understands.
 */
public abstract class BaseExecutorBuilder {
    protected final SparseArray<String> SUPPORT_ATTR = new SparseArray<>();

    /** The attribute ids (a styleable array) the indices of SUPPORT_ATTR refer to. */
    public abstract int[] obtainAttrs();

    public ISkinExecutor requireSkinExecutor(View view, SkinElement skinElement) {
        return BasicViewSkinExecutorFactory.requireSkinExecutor(view, skinElement);
    }

    /** The name of a supported attribute, or null when attrId is none of them. */
    public String getSupportAttrName(int attrId) {
        int[] attrs = obtainAttrs();
        for (int i = 0; i < attrs.length; i++) {
            if (attrs[i] == attrId) {
                return SUPPORT_ATTR.get(i);
            }
        }
        return null;
    }

    public boolean supportsAttrName(String attrName) {
        for (int i = 0; i < SUPPORT_ATTR.size(); i++) {
            if (SUPPORT_ATTR.valueAt(i).equals(attrName)) {
                return true;
            }
        }
        return false;
    }
}
