/*
 * Binds the item_video_audio layout to typed references for its ConstraintLayout root, a check
 * image and two texts for language and subtitle. Both inflate overloads go through LayoutInflater
 * and then bind, which can also be called on a view inflated elsewhere. bind fetches the three
 * children in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.nativevideo.R;

public final class ItemVideoAudioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatTextView tvLanguage;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    private ItemVideoAudioBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatImageView ivCheck, @NonNull AppCompatTextView tvLanguage,
                                  @NonNull AppCompatTextView tvSubtitle) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvLanguage = tvLanguage;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-generated LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoAudioBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams. Passing false makes inflate return the layout
        // root that bind expects, rather than the parent.
        View root = inflater.inflate(R.layout.item_video_audio, parent, false);
        // This needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoAudioBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Lookups run in the order iv_check, tv_language, tv_subtitle. If several are missing,
        // only the first in this order is reported.
        missingId: {
            id = R.id.iv_check;
            // Returns null when rootView is not a ViewGroup, because findChildViewById searches
            // only the root's descendants.
            AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tv_language;
            AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast is checked only here, after the children were found, and
            // throws ClassCastException for any other root type.
            return new ItemVideoAudioBinding((ConstraintLayout) rootView, ivCheck, tvLanguage,
                    tvSubtitle);
        }
        // id is still the value set before the failing lookup. A layout lacking tv_subtitle
        // reports that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
