/*
 * Binds the layout_aisearch_error layout, whose ConstraintLayout root holds an icon and a tips
 * text view, to typed fields. inflate builds the views and bind fetches the two children by id,
 * one after the other. A binding is returned only when both are found; otherwise a
 * NullPointerException names the first missing id.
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

public final class LayoutAisearchErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is not a child view: bind stores the cast root here, so it is identical to what
     * getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout errorView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvTips;

    private LayoutAisearchErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout errorView, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.ivIcon = ivIcon;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAisearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAisearchErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView leaves the attach decision
        // to attachToParent; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.layout_aisearch_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAisearchErrorBinding bind(@NonNull View rootView) {

        // Updated before each lookup so that it always holds the id of the most recent lookup when
        // control leaves the labelled block.
        int id;
        missingId: {
            // The cast happens before the lookups, so a layout whose root is not a
            // ConstraintLayout fails with ClassCastException before any id check.
            ConstraintLayout errorView = (ConstraintLayout) rootView;

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            // The null check on ivIcon comes first, so tvTips is looked up only when ivIcon is
            // present.
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTips == null) {
                break missingId;
            }

            return new LayoutAisearchErrorBinding((ConstraintLayout) rootView, errorView, ivIcon,
                    tvTips);
        }
        // Example: if ivIcon is present but tvTips is null, id equals R.id.tvTips, and the message
        // is the prefix followed by that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
