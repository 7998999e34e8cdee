/*
 * Binds the views of the layout_float_controller layout to typed final fields so callers reach
 * them without repeated lookups. The inflate overloads inflate the layout and pass the new root to
 * bind, and bind can also be called on a tree that is already inflated. bind looks up each
 * required child by resource ID in a fixed order. It either builds the binding from all of them or
 * throws on the first one it cannot find, so a binding never holds a missing view.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.VideoSkipTrailerView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutFloatControllerBinding implements ViewBinding {
    /**
     * The inflated layout's root. getRoot returns it typed as FrameLayout, so the layout's top
     * view must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView. bind takes it from the cast of the root rather than from an ID
     * lookup, so no missing-ID check covers it.
     */
    @NonNull
    public final FrameLayout flRoot;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivForward;
    @NonNull
    public final ImageView ivMaximize;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivRetreat;
    @NonNull
    public final ImageView ivVideoHolder;
    @NonNull
    public final LinearLayoutCompat llLoading;
    @NonNull
    public final RelativeLayout rlFloat;
    @NonNull
    public final VideoSkipTrailerView videoSkipTrailerView;

    private LayoutFloatControllerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
            @NonNull ImageView ivClose, @NonNull ImageView ivForward, @NonNull ImageView ivMaximize,
            @NonNull ImageView ivPlay, @NonNull ImageView ivRetreat, @NonNull ImageView ivVideoHolder,
            @NonNull LinearLayoutCompat llLoading, @NonNull RelativeLayout rlFloat,
            @NonNull VideoSkipTrailerView videoSkipTrailerView) {
        this.rootView = rootView;
        this.flRoot = flRoot;
        this.ivClose = ivClose;
        this.ivForward = ivForward;
        this.ivMaximize = ivMaximize;
        this.ivPlay = ivPlay;
        this.ivRetreat = ivRetreat;
        this.ivVideoHolder = ivVideoHolder;
        this.llLoading = llLoading;
        this.rlFloat = rlFloat;
        this.videoSkipTrailerView = videoSkipTrailerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere. The caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFloatControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while leaving the root detached; attaching is done by hand below. When attachToParent is
        // true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_float_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFloatControllerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw below with id still holding the ID that was missing. Lookups run in
        // field order, so only the first absent view is reported.
        missingId: {
            // This cast throws ClassCastException if the root is not a FrameLayout, before any
            // child is looked up.
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewFinder.find(id, rootView);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_forward;
            ImageView ivForward = (ImageView) ViewFinder.find(id, rootView);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.iv_maximize;
            ImageView ivMaximize = (ImageView) ViewFinder.find(id, rootView);
            if (ivMaximize == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) ViewFinder.find(id, rootView);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_retreat;
            ImageView ivRetreat = (ImageView) ViewFinder.find(id, rootView);
            if (ivRetreat == null) {
                break missingId;
            }

            id = R.id.ivVideoHolder;
            ImageView ivVideoHolder = (ImageView) ViewFinder.find(id, rootView);
            if (ivVideoHolder == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayoutCompat llLoading = (LinearLayoutCompat) ViewFinder.find(id, rootView);
            if (llLoading == null) {
                break missingId;
            }

            id = R.id.rl_float;
            RelativeLayout rlFloat = (RelativeLayout) ViewFinder.find(id, rootView);
            if (rlFloat == null) {
                break missingId;
            }

            id = R.id.video_skip_trailer_view;
            VideoSkipTrailerView videoSkipTrailerView = (VideoSkipTrailerView) ViewFinder.find(id, rootView);
            if (videoSkipTrailerView == null) {
                break missingId;
            }

            return new LayoutFloatControllerBinding((FrameLayout) rootView, flRoot, ivClose, ivForward,
                    ivMaximize, ivPlay, ivRetreat, ivVideoHolder, llLoading, rlFloat, videoSkipTrailerView);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message
        // names the view. For example, a missing iv_play gives a message ending in id/iv_play.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
