/*
 * Binds the layout_album_list_empty layout: a ConstraintLayout root holding an icon, a create
 * button and a tips text view. inflate builds the views and passes the root to bind. bind resolves
 * the three children by id in order and returns a binding only when all are present; otherwise it
 * throws with the name of the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * 相册列表的空态页面布局
 **/
public final class LayoutAlbumListEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Unlike the other empty and error layouts, the root has no alias field here, and ivIcon is
     * the first view bind resolves.
     */
    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final PressedTextView tvCreate;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Private; bind is the only caller, and it passes every argument non-null.
     */
    private LayoutAlbumListEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull PressedTextView tvCreate,
            @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvCreate = tvCreate;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumListEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching follows and needs parent to be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_album_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumListEmptyBinding bind(@NonNull View rootView) {

        // Stays equal to the most recently tried id, which the exception after the labelled block
        // turns into a resource name.
        int id;
        missingId: {
            // Lookups run as ivIcon, tvCreate, tvTips, and the first null ends the block, so only
            // one missing view is ever reported.
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvCreate;
            PressedTextView tvCreate = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvCreate == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            // Checked last, so a missing tvTips is reported only when ivIcon and tvCreate both
            // exist.
            if (tvTips == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root of another type throws
            // ClassCastException here.
            return new LayoutAlbumListEmptyBinding((ConstraintLayout) rootView, ivIcon, tvCreate,
                    tvTips);
        }
        // Example: with ivIcon found and tvCreate null, id is R.id.tvCreate, and tvTips is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
