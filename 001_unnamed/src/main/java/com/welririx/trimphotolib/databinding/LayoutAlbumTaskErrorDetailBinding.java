/*
 * Binds the layout_album_task_error_detail tree: a CoordinatorLayout root holding a LinearLayout
 * content area, a RecyclerView, two text views and a retry button. inflate creates the views and
 * bind resolves the five children by id in a fixed order. A binding is returned only if every view
 * exists; otherwise bind throws a NullPointerException naming the first id it could not resolve.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutAlbumTaskErrorDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A separate child from the root: the root is a CoordinatorLayout, and this is a LinearLayout
     * found by its own id.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RecyclerView mRvTask;

    /**
     * A plain AppCompatTextView, while tvRetryAll is a PressedTextView; the casts in bind depend
     * on these element types matching the layout.
     */
    @NonNull
    public final AppCompatTextView tvClose;

    @NonNull
    public final PressedTextView tvRetryAll;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances come only from bind, with all six references non-null.
     */
    private LayoutAlbumTaskErrorDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout layoutContent, @NonNull RecyclerView mRvTask,
            @NonNull AppCompatTextView tvClose, @NonNull PressedTextView tvRetryAll,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.mRvTask = mRvTask;
        this.tvClose = tvClose;
        this.tvRetryAll = tvRetryAll;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumTaskErrorDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumTaskErrorDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call and done explicitly below, so a null parent
        // together with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.layout_album_task_error_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumTaskErrorDetailBinding bind(@NonNull View rootView) {

        // Reassigned before each lookup so that a break leaves it pointing at the view that was
        // absent.
        int id;
        missingId: {
            // The order is layoutContent, mRvTask, tvClose, tvRetryAll, tvTitle. If several views
            // are missing, only the earliest one is named.
            id = R.id.layoutContent;
            LinearLayout layoutContent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.mRvTask;
            RecyclerView mRvTask = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (mRvTask == null) {
                break missingId;
            }

            id = R.id.tvClose;
            AppCompatTextView tvClose = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvRetryAll;
            PressedTextView tvRetryAll = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRetryAll == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                // tvTitle is checked last, so its absence is reported only after the four earlier
                // views have been found.
                break missingId;
            }

            // The cast to CoordinatorLayout runs after every lookup succeeds; a different root
            // type throws ClassCastException here, not a missing-id error.
            return new LayoutAlbumTaskErrorDetailBinding((CoordinatorLayout) rootView, layoutContent,
                    mRvTask, tvClose, tvRetryAll, tvTitle);
        }
        // Example: with layoutContent and mRvTask found but tvClose null, id holds R.id.tvClose
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
