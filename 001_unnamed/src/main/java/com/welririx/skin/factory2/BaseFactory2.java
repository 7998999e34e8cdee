/*
 * Wraps an existing LayoutInflater.Factory2 so that each view it is asked for passes through a
 * subclass hook. The wrapped factory is tried first. If it is absent or returns null,
 * ViewInflater.createView builds the view. The result then goes to onReplaceView.
 */
package com.welririx.skin.factory2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

abstract class BaseFactory2 implements LayoutInflater.Factory2 {
    private final LayoutInflater.Factory2 mOriginalFactory2;

    public BaseFactory2(LayoutInflater.Factory2 mOriginalFactory2) {
        this.mOriginalFactory2 = mOriginalFactory2;
    }

    /**
     * A null parent marks this three-argument entry, and the four-argument method then calls the
     * wrapped factory's three-argument form.
     */
    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view;
        // The constructor accepts a null factory, and in that case the view comes only from
        // ViewInflater.
        if (mOriginalFactory2 != null) {
            if (parent == null) {
                view = mOriginalFactory2.onCreateView(name, context, attrs);
            } else {
                view = mOriginalFactory2.onCreateView(parent, name, context, attrs);
            }
        } else {
            view = null;
        }
        if (view == null) {
            view = ViewInflater.createView(parent, name, context, attrs);
        }
        return onReplaceView(view, parent, name, context, attrs);
    }

    /**
     * Whatever this returns is what the inflater receives for the tag.
     */
    public abstract View onReplaceView(View view, View parent, String name, Context context, AttributeSet attrs);
}
