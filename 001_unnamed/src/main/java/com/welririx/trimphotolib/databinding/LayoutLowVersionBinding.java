/*
 * Binds a LinearLayout whose two PressedTextView children hold a cancel action and an upgrade
 * action. inflate produces a detached root, adds it to parent if asked, then calls bind. bind
 * finds tvCancel and then tvGoUpgrade by id and throws a NullPointerException naming the first one
 * missing. The root is cast to LinearLayout only when the result is built, after both lookups
 * succeed.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutLowVersionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PressedTextView tvCancel;

    public final PressedTextView tvGoUpgrade;

    private LayoutLowVersionBinding(LinearLayout rootView, PressedTextView tvCancel,
            PressedTextView tvGoUpgrade) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvGoUpgrade = tvGoUpgrade;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutLowVersionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutLowVersionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps the returned view equal to the
        // layout root in both cases; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.layout_low_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutLowVersionBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id the error names: when both views are missing, tvCancel
            // is reported.
            id = R.id.tvCancel;
            PressedTextView tvCancel = (PressedTextView) ViewFinder.findView(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvGoUpgrade;
            PressedTextView tvGoUpgrade = (PressedTextView) ViewFinder.findView(id, rootView);
            if (tvGoUpgrade == null) {
                break missingId;
            }

            // A root of another type throws a ClassCastException here, after both children were
            // found.
            return new LayoutLowVersionBinding((LinearLayout) rootView, tvCancel, tvGoUpgrade);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
