/*
 * Binds the selected-photo preview cell: a FrameLayout root with an ivPreview image and a
 * vCurrentBorder view. bind finds ivPreview, then vCurrentBorder, and constructs the binding only
 * when both are present. The inflate overloads produce the cell from its layout and run it through
 * bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderLocalPhotoSelectedPreviewBinding implements RootBinding {
    public final AppCompatImageView ivPreview;
    private final FrameLayout rootView;
    /**
     * Held as a plain View, so its lookup has no cast and only its presence is checked.
     */
    public final View vCurrentBorder;

    private HolderLocalPhotoSelectedPreviewBinding(FrameLayout rootView2, AppCompatImageView ivPreview2, View vCurrentBorder2) {
        this.rootView = rootView2;
        this.ivPreview = ivPreview2;
        this.vCurrentBorder = vCurrentBorder2;
    }

    /**
     * If ivPreview is missing, the exception names it and vCurrentBorder is not looked up. The
     * root must also be a FrameLayout, or the cast fails.
     */
    public static HolderLocalPhotoSelectedPreviewBinding bind(View view) {
        int id = R.id.ivPreview;
        AppCompatImageView ivPreview2 = (AppCompatImageView) ViewFinder.findChildView(id, view);
        if (ivPreview2 != null) {
            id = R.id.vCurrentBorder;
            View vCurrentBorder2 = ViewFinder.findChildView(id, view);
            if (vCurrentBorder2 != null) {
                return new HolderLocalPhotoSelectedPreviewBinding((FrameLayout) view, ivPreview2, vCurrentBorder2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Calls the three-argument overload with a null parent and attach turned off.
     */
    public static HolderLocalPhotoSelectedPreviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderLocalPhotoSelectedPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_local_photo_selected_preview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
