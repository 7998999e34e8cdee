/*
 * Binds an empty-state layout whose root ConstraintLayout holds an icon and a tips text view.
 * inflate builds a detached root and hands it to bind. bind looks up ivIcon and then tvTips by id
 * and throws a NullPointerException naming the first id that returns null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutMapListEmptyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as the root, because bind assigns the root view here rather than looking up a
     * child.
     */
    public final ConstraintLayout clEmpty;

    public final AppCompatImageView ivIcon;

    public final AppCompatTextView tvTips;

    private LayoutMapListEmptyBinding(ConstraintLayout rootView, ConstraintLayout clEmpty,
            AppCompatImageView ivIcon, AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.ivIcon = ivIcon;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutMapListEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMapListEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so bind gets the layout root; with attachToParent true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.layout_map_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMapListEmptyBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast happens before any lookup, so a root of another type throws a
            // ClassCastException before the id checks. clEmpty can never be missing, and id is not
            // set until the next step.
            ConstraintLayout clEmpty = (ConstraintLayout) rootView;

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findView(id, rootView);
            if (tvTips == null) {
                break missingId;
            }

            return new LayoutMapListEmptyBinding((ConstraintLayout) rootView, clEmpty, ivIcon, tvTips);
        }
        // Only the two child lookups can break out of the block, so missingId always names either
        // ivIcon or tvTips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
