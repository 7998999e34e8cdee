/*
 * Holds the views of the layout_album_empty layout: a ConstraintLayout root, an icon and a tips
 * text view. inflate produces the tree and delegates to bind, which aliases the root and then
 * resolves the two children by id in order. A missing child stops binding with a
 * NullPointerException that carries the resource name of the failing id.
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

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutAlbumEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the root itself, cast in bind, and not a separate child; any change made through
     * emptyView also affects getRoot().
     */
    @NonNull
    public final ConstraintLayout emptyView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvTips;

    private LayoutAlbumEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyView, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.ivIcon = ivIcon;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is a separate step and requires parent
        // to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_album_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumEmptyBinding bind(@NonNull View rootView) {

        // Stays equal to the last id that was tried, which is why the error after the block can
        // report exactly which view was absent.
        int id;
        missingId: {
            // A root of any type other than ConstraintLayout throws ClassCastException here,
            // before the child lookups.
            ConstraintLayout emptyView = (ConstraintLayout) rootView;

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            // Reached only when ivIcon was found, so a missing tvTips is reported only when ivIcon
            // is present.
            if (tvTips == null) {
                break missingId;
            }

            return new LayoutAlbumEmptyBinding((ConstraintLayout) rootView, emptyView, ivIcon, tvTips);
        }
        // Example: with ivIcon null, the break happens at the first check, id is R.id.ivIcon, and
        // tvTips is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
