/*
 * Binds the layout_album_task_fail_item layout: a ConstraintLayout root with a RoundImageView, two
 * AppCompatTextViews and two PressedTextViews. inflate builds the tree and bind resolves the five
 * children by id in a fixed order. bind returns a binding only when all five are present;
 * otherwise it throws a NullPointerException naming the first id it could not resolve.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * 相册任务的失败item
 **/

public final class LayoutAlbumTaskFailItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A RoundImageView from the shared view library; the cast in bind requires the layout to
     * declare exactly this type.
     */
    @NonNull
    public final RoundImageView rivImage;

    @NonNull
    public final AppCompatTextView tvErrorReason;

    @NonNull
    public final PressedTextView tvIgnore;

    @NonNull
    public final AppCompatTextView tvPicture;

    /**
     * tvRestart and tvIgnore are both PressedTextViews, whereas tvErrorReason and tvPicture are
     * plain AppCompatTextViews.
     */
    @NonNull
    public final PressedTextView tvRestart;

    /**
     * Private, so bind is the only source of instances, and it supplies every view non-null.
     */
    private LayoutAlbumTaskFailItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView rivImage, @NonNull AppCompatTextView tvErrorReason,
            @NonNull PressedTextView tvIgnore, @NonNull AppCompatTextView tvPicture,
            @NonNull PressedTextView tvRestart) {
        this.rootView = rootView;
        this.rivImage = rivImage;
        this.tvErrorReason = tvErrorReason;
        this.tvIgnore = tvIgnore;
        this.tvPicture = tvPicture;
        this.tvRestart = tvRestart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumTaskFailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumTaskFailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent and attach set to false gives the root layout params from that
        // parent without adding it; with attachToParent false the caller or container adds it
        // later.
        View root = inflater.inflate(R.layout.layout_album_task_fail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumTaskFailItemBinding bind(@NonNull View rootView) {

        // Tracks the id of the current lookup so that the exception after the labelled block names
        // the missing view.
        int id;
        missingId: {
            // The order is rivImage, tvErrorReason, tvIgnore, tvPicture, tvRestart; the first null
            // breaks out, and the later views are not checked.
            id = R.id.rivImage;
            RoundImageView rivImage = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
            if (rivImage == null) {
                break missingId;
            }

            id = R.id.tvErrorReason;
            AppCompatTextView tvErrorReason = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvErrorReason == null) {
                break missingId;
            }

            id = R.id.tvIgnore;
            PressedTextView tvIgnore = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvIgnore == null) {
                break missingId;
            }

            id = R.id.tvPicture;
            AppCompatTextView tvPicture = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPicture == null) {
                // Reached only after rivImage, tvErrorReason and tvIgnore have been found, so a
                // missing tvPicture is reported only when all three exist.
                break missingId;
            }

            id = R.id.tvRestart;
            PressedTextView tvRestart = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRestart == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new LayoutAlbumTaskFailItemBinding((ConstraintLayout) rootView, rivImage,
                    tvErrorReason, tvIgnore, tvPicture, tvRestart);
        }
        // Example: if rivImage is found but tvErrorReason is null, id holds R.id.tvErrorReason,
        // and the message is the prefix followed by that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
