/*
 * Binds the item_video_iptv_line layout, whose root is a ConstraintLayout, to a check image and a
 * name text. It also exposes the root a second time as the public field root. inflate creates the
 * tree and calls bind. bind finds the two children by id and throws a NullPointerException naming
 * the first one that is missing.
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

public final class ItemVideoIptvLineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCheck;

    /**
     * The same object as rootView, reached through a public field instead of getRoot. Both are set
     * from the one view passed to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemVideoIptvLineBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView ivCheck, @NonNull ConstraintLayout root,
                                     @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.root = root;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoIptvLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoIptvLineBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate from attaching the view and from returning the parent. The parent
        // still supplies LayoutParams when it is non-null.
        View root = inflater.inflate(R.layout.item_video_iptv_line, parent, false);
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoIptvLineBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.iv_check;
            // findChildViewById skips the root and returns null for a non-ViewGroup root, so such
            // a root is reported as missing iv_check.
            AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            // The cast is done between the two lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException before tv_name is checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The same cast root is passed as both rootView and root.
            return new ItemVideoIptvLineBinding((ConstraintLayout) rootView, ivCheck, root, tvName);
        }
        // id is R.id.tv_name if only the name text is missing, because the assignment before its
        // lookup replaced R.id.iv_check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
