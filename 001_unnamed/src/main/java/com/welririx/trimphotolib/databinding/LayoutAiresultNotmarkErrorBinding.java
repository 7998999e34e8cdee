/*
 * Gives typed access to the views of the layout_airesult_notmark_error layout: a ConstraintLayout
 * root, an icon and a PressedTextView. inflate creates the tree and hands it to bind, which
 * resolves each required child by id in a fixed order. bind either returns a fully filled binding
 * or throws, naming the first id it could not resolve.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutAiresultNotmarkErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as the root, because bind casts rootView itself rather than looking
     * up a child; errorView and getRoot() therefore return one view.
     */
    @NonNull
    public final ConstraintLayout errorView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final PressedTextView tvResetSmart;

    private LayoutAiresultNotmarkErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout errorView, @NonNull AppCompatImageView ivIcon,
            @NonNull PressedTextView tvResetSmart) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.ivIcon = ivIcon;
        this.tvResetSmart = tvResetSmart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAiresultNotmarkErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAiresultNotmarkErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params at this point; the view is attached just below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_airesult_notmark_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAiresultNotmarkErrorBinding bind(@NonNull View rootView) {

        // Records the id of the lookup in progress so that, after a break out of the labelled
        // block, the exception can name the view that was missing.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than reporting a missing id.
            ConstraintLayout errorView = (ConstraintLayout) rootView;

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            // Lookups run as ivIcon, then tvResetSmart. The first null breaks out, so if both
            // views are absent only ivIcon is reported.
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvResetSmart;
            PressedTextView tvResetSmart = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvResetSmart == null) {
                break missingId;
            }

            return new LayoutAiresultNotmarkErrorBinding((ConstraintLayout) rootView, errorView,
                    ivIcon, tvResetSmart);
        }
        // This is reached only through a break. For example, if ivIcon is found but tvResetSmart
        // is null, id still holds R.id.tvResetSmart, and getResourceName turns it into the full
        // resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
