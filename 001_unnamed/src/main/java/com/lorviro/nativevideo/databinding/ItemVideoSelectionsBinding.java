/*
 * Binds the item_video_selections layout, a ConstraintLayout root, to five children: a
 * RoundImageView cover, duration, position-state and title texts, and a LottieAnimationView held
 * in a field named tvPlay. The inflate overloads inflate the layout and call bind, which can also
 * bind an already inflated view. bind looks up each id in order and builds the binding only if all
 * five exist. Otherwise it throws a NullPointerException with the resource name of the first
 * missing id.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.RoundImageView;

public final class ItemVideoSelectionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView ivCover;

    @NonNull
    public final AppCompatTextView tvDuration;

    /**
     * The field name starts with tv, but the view type is LottieAnimationView, as the lookup in
     * bind requires.
     */
    @NonNull
    public final LottieAnimationView tvPlay;

    @NonNull
    public final AppCompatTextView tvPositionState;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemVideoSelectionsBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull RoundImageView ivCover, @NonNull AppCompatTextView tvDuration,
                                       @NonNull LottieAnimationView tvPlay, @NonNull AppCompatTextView tvPositionState,
                                       @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvDuration = tvDuration;
        this.tvPlay = tvPlay;
        this.tvPositionState = tvPositionState;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so no parent-generated LayoutParams are set on
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSelectionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides LayoutParams. false makes inflate return the layout
        // root that bind casts.
        View root = inflater.inflate(R.layout.item_video_selections, parent, false);
        // The parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSelectionsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Lookup order is iv_cover, tv_duration, tv_play, tv_position_state, tv_title. The first
        // null stops the block, so only one id is ever reported.
        missingId: {
            id = R.id.iv_cover;
            // findChildViewById searches only the root's descendants. A non-ViewGroup root returns
            // null, so the error names iv_cover.
            RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_play;
            // If the view with id tv_play is not a LottieAnimationView, the assignment throws
            // ClassCastException rather than breaking out.
            LottieAnimationView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tv_position_state;
            AppCompatTextView tvPositionState = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionState == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast last. A root that is not a ConstraintLayout throws
            // ClassCastException after all five children were found.
            return new ItemVideoSelectionsBinding((ConstraintLayout) rootView, ivCover, tvDuration,
                    tvPlay, tvPositionState, tvTitle);
        }
        // For example, a layout missing only tv_position_state breaks with id equal to
        // R.id.tv_position_state, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
