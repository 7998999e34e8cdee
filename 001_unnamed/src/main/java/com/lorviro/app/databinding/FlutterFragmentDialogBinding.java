/*
 * Binds the flutter_fragment_dialog layout, whose root FrameLayout doubles as the layoutFragment
 * field; inflate reads the layout, optionally attaches it to a parent, then calls bind.
 */
package com.lorviro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorviro.app.R;

import unnamed.ViewBinding;

public final class FlutterFragmentDialogBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout layoutFragment;

    private FlutterFragmentDialogBinding(FrameLayout rootView, FrameLayout layoutFragment) {
        this.rootView = rootView;
        this.layoutFragment = layoutFragment;
    }

    public static FlutterFragmentDialogBinding bind(View rootView) {
        // A null root is rejected with a NullPointerException carrying the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself serves as layoutFragment, so both fields point to one view; a root that
        // is not a FrameLayout throws ClassCastException.
        FrameLayout layout_fragment = (FrameLayout) rootView;
        return new FlutterFragmentDialogBinding((FrameLayout) rootView, layout_fragment);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FlutterFragmentDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FlutterFragmentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.flutter_fragment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
