/*
 * Wraps the view tree of the item_subtile_language_list layout with typed references to its
 * ConstraintLayout root, a check image and a language-name text. Both inflate overloads end in
 * bind, and callers that already hold the inflated view can call bind directly. bind looks up each
 * child by id in a fixed order and stops at the first id it cannot find, reporting that id's
 * resource name in a NullPointerException.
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

public final class ItemSubtileLanguageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatTextView tvLanguageName;

    private ItemSubtileLanguageListBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull AppCompatImageView ivCheck, @NonNull AppCompatTextView tvLanguageName) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvLanguageName = tvLanguageName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtileLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the
        // root's layout_ attributes are not turned into params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtileLanguageListBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can generate the root's LayoutParams. Passing false
        // keeps inflate from attaching the view and from returning the parent, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.item_subtile_language_list, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtileLanguageListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.ivCheck;
            // findChildViewById searches the root's children and their descendants but not the
            // root itself. It returns null when the root is not a ViewGroup, so such a root fails
            // on this first id.
            AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tvLanguageName;
            AppCompatTextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageName == null) {
                break missingId;
            }

            // The root is cast only after every child was found. A root that is not a
            // ConstraintLayout therefore throws ClassCastException here, not the missing-id error.
            return new ItemSubtileLanguageListBinding((ConstraintLayout) rootView, ivCheck,
                    tvLanguageName);
        }
        // id still holds the id that failed. For example, a layout without tvLanguageName passes
        // the ivCheck check, sets id to R.id.tvLanguageName and breaks, so the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
