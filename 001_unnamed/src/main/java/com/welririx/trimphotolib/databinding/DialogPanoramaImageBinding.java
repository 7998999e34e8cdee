/*
 * Wraps the panorama image dialog layout, whose binding keeps only its FrameLayout root and no
 * child references. inflate loads R.layout.dialog_panorama_image and passes it to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class DialogPanoramaImageBinding implements ViewBinding {
    private final FrameLayout rootView;
    private DialogPanoramaImageBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogPanoramaImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPanoramaImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_panorama_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no child views to look up, the only check is that rootView itself is non-null.
     */
    public static DialogPanoramaImageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view passed in is not a FrameLayout.
        return new DialogPanoramaImageBinding((FrameLayout) rootView);
    }
}
