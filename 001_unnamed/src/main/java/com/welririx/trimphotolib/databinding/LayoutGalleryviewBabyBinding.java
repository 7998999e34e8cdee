/*
 * Wraps an inflated gallery layout whose root is a FrameLayout and keeps direct references to its
 * month list, sticky date header, timeline and date bubble views. The inflate methods create the
 * root and pass it to bind, or a caller can pass an existing root to bind directly. bind looks up
 * each child by resource id in a fixed order. At the first id whose lookup returns null it stops
 * and throws a NullPointerException naming that id's resource name. All fields are final, so the
 * references are fixed once bind succeeds.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutGalleryviewBabyBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same root view for both this field and rootView, so the
     * two always refer to one object.
     */
    private final FrameLayout root;

    public final ConstraintLayout layoutBubble;

    public final View line;

    public final FrameLayout rootView;

    public final RecyclerView rvMonth;

    public final ImageView stickyCheck;

    public final LinearLayout stickyContainer;

    public final TextView stickyDate;

    public final TextView stickyDetailDate;

    public final FrameLayout timeline;

    public final AppCompatTextView tvDate;

    private LayoutGalleryviewBabyBinding(FrameLayout root, ConstraintLayout layoutBubble, View line,
            FrameLayout rootView, RecyclerView rvMonth, ImageView stickyCheck,
            LinearLayout stickyContainer, TextView stickyDate, TextView stickyDetailDate,
            FrameLayout timeline, AppCompatTextView tvDate) {
        this.root = root;
        this.layoutBubble = layoutBubble;
        this.line = line;
        this.rootView = rootView;
        this.rvMonth = rvMonth;
        this.stickyCheck = stickyCheck;
        this.stickyContainer = stickyContainer;
        this.stickyDate = stickyDate;
        this.stickyDetailDate = stickyDetailDate;
        this.timeline = timeline;
        this.tvDate = tvDate;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With a null parent nothing is attached, and the caller must add the returned root to a
     * container itself.
     */
    public static LayoutGalleryviewBabyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGalleryviewBabyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToParent false, so the returned view is the layout root
        // itself; attaching happens separately below. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_galleryview_baby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutGalleryviewBabyBinding bind(View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed, which the error message then reports.
        int id;
        missingId: {
            id = R.id.layoutBubble;
            ConstraintLayout layoutBubble = (ConstraintLayout) ViewFinder.findView(id, rootView);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewFinder.findView(id, rootView);
            if (line == null) {
                break missingId;
            }

            // The root itself becomes the rootView field. This cast runs after the first two
            // lookups, so a root that is not a FrameLayout fails here with a ClassCastException
            // rather than the missing-id error.
            FrameLayout rootView_ = (FrameLayout) rootView;

            id = R.id.rv_month;
            RecyclerView rvMonth = (RecyclerView) ViewFinder.findView(id, rootView);
            if (rvMonth == null) {
                break missingId;
            }

            id = R.id.stickyCheck;
            ImageView stickyCheck = (ImageView) ViewFinder.findView(id, rootView);
            if (stickyCheck == null) {
                break missingId;
            }

            id = R.id.sticky_container;
            LinearLayout stickyContainer = (LinearLayout) ViewFinder.findView(id, rootView);
            if (stickyContainer == null) {
                break missingId;
            }

            id = R.id.stickyDate;
            TextView stickyDate = (TextView) ViewFinder.findView(id, rootView);
            if (stickyDate == null) {
                break missingId;
            }

            id = R.id.stickyDetailDate;
            TextView stickyDetailDate = (TextView) ViewFinder.findView(id, rootView);
            if (stickyDetailDate == null) {
                break missingId;
            }

            id = R.id.timeline;
            FrameLayout timeline = (FrameLayout) ViewFinder.findView(id, rootView);
            if (timeline == null) {
                break missingId;
            }

            id = R.id.tvDate;
            AppCompatTextView tvDate = (AppCompatTextView) ViewFinder.findView(id, rootView);
            if (tvDate == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null views.
            return new LayoutGalleryviewBabyBinding((FrameLayout) rootView, layoutBubble, line,
                    rootView_, rvMonth, stickyCheck, stickyContainer, stickyDate, stickyDetailDate,
                    timeline, tvDate);
        }
        // Reached only by a break. For example, if rv_month is absent, id still equals
        // R.id.rv_month and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
