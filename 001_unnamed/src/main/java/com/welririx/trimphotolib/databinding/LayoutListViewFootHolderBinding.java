/*
 * Holds the root of a footer layout with no referenced child views, so the binding only exposes
 * that root through getRoot.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutListViewFootHolderBinding implements ViewBinding {
    private final View rootView;

    private LayoutListViewFootHolderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutListViewFootHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutListViewFootHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the footer root itself; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_list_view_foot_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutListViewFootHolderBinding bind(View rootView) {
        // bind does no lookups, so its only check is a null root, which throws with the parameter
        // name as its message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutListViewFootHolderBinding(rootView);
    }
}
