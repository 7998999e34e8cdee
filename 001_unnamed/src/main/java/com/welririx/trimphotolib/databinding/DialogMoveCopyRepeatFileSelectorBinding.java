/*
 * Binds the three-option layout for choosing how repeated files are handled during a move or copy.
 * inflate loads R.layout.dialog_move_copy_repeat_file_selector and passes it to bind. bind looks
 * up three FrameLayout containers and three AppCompatTextView check labels, and builds an instance
 * only if all six exist. The views are then read through public final fields, with the
 * LinearLayout root returned by getRoot.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class DialogMoveCopyRepeatFileSelectorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout layoutAsk;
    public final FrameLayout layoutCover;
    public final FrameLayout layoutIgnore;
    public final AppCompatTextView tvAskCheck;
    public final AppCompatTextView tvCoverCheck;
    public final AppCompatTextView tvIgnoreCheck;
    /**
     * The ask, cover and ignore arguments share types pairwise, so their order must match the
     * parameter list exactly.
     */
    private DialogMoveCopyRepeatFileSelectorBinding(LinearLayout rootView, FrameLayout layoutAsk, FrameLayout layoutCover, FrameLayout layoutIgnore, AppCompatTextView tvAskCheck, AppCompatTextView tvCoverCheck, AppCompatTextView tvIgnoreCheck) {
        this.rootView = rootView;
        this.layoutAsk = layoutAsk;
        this.layoutCover = layoutCover;
        this.layoutIgnore = layoutIgnore;
        this.tvAskCheck = tvAskCheck;
        this.tvCoverCheck = tvCoverCheck;
        this.tvIgnoreCheck = tvIgnoreCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMoveCopyRepeatFileSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root to parent only when asked, which then
     * needs a non-null parent.
     */
    public static DialogMoveCopyRepeatFileSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_move_copy_repeat_file_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the six ids in order, setting id before each lookup, so the first missing one is left
     * in id for the error message.
     */
    public static DialogMoveCopyRepeatFileSelectorBinding bind(View rootView) {
        int id;
        id = R.id.layoutAsk;
        FrameLayout layoutAsk = (FrameLayout) ViewFinder.find(id, rootView);
        if (layoutAsk != null) {
            id = R.id.layoutCover;
            FrameLayout layoutCover = (FrameLayout) ViewFinder.find(id, rootView);
            if (layoutCover != null) {
                id = R.id.layoutIgnore;
                FrameLayout layoutIgnore = (FrameLayout) ViewFinder.find(id, rootView);
                if (layoutIgnore != null) {
                    id = R.id.tvAskCheck;
                    AppCompatTextView tvAskCheck = (AppCompatTextView) ViewFinder.find(id, rootView);
                    if (tvAskCheck != null) {
                        id = R.id.tvCoverCheck;
                        AppCompatTextView tvCoverCheck = (AppCompatTextView) ViewFinder.find(id, rootView);
                        if (tvCoverCheck != null) {
                            id = R.id.tvIgnoreCheck;
                            AppCompatTextView tvIgnoreCheck = (AppCompatTextView) ViewFinder.find(id, rootView);
                            if (tvIgnoreCheck != null) {
                                // The root cast to LinearLayout happens only after all six lookups
                                // have succeeded.
                                return new DialogMoveCopyRepeatFileSelectorBinding((LinearLayout) rootView, layoutAsk, layoutCover, layoutIgnore, tvAskCheck, tvCoverCheck, tvIgnoreCheck);
                            }
                        }
                    }
                }
            }
        }
        // A missing view ends here with a NullPointerException whose message holds the resource
        // name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
