/*
 * Binds the item_subtile_list layout, whose root is a PressedConstraintLayout, to seven typed
 * child references: a check image, a content LinearLayout, a pressable pre-download row, delete
 * and pre-download texts, and subtitle name and description texts. inflate builds the tree and
 * hands it to bind, and bind can also be called on an existing view. bind resolves the children in
 * a fixed order and builds the binding only when all seven are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so a layout change that drops or renames a
 * view fails at bind time rather than later.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedConstraintLayout;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedLoadingTextView;
import com.lorviro.nativevideo.views.PressedTextView;

public final class ItemSubtileListBinding implements ViewBinding {
    /**
     * Exposed through getRoot. It is the same view that was passed to bind, only cast to
     * PressedConstraintLayout.
     */
    @NonNull
    private final PressedConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final PressedLinearLayout layoutPreDownLoad;

    @NonNull
    public final PressedTextView tvDelete;

    @NonNull
    public final PressedLoadingTextView tvPreDownLoad;

    @NonNull
    public final AppCompatTextView tvSubTitleDesc;

    @NonNull
    public final AppCompatTextView tvSubTitleName;

    private ItemSubtileListBinding(@NonNull PressedConstraintLayout rootView,
                                   @NonNull AppCompatImageView ivCheck, @NonNull LinearLayout layoutContent,
                                   @NonNull PressedLinearLayout layoutPreDownLoad, @NonNull PressedTextView tvDelete,
                                   @NonNull PressedLoadingTextView tvPreDownLoad,
                                   @NonNull AppCompatTextView tvSubTitleDesc, @NonNull AppCompatTextView tvSubTitleName) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.layoutContent = layoutContent;
        this.layoutPreDownLoad = layoutPreDownLoad;
        this.tvDelete = tvDelete;
        this.tvPreDownLoad = tvPreDownLoad;
        this.tvSubTitleDesc = tvSubTitleDesc;
        this.tvSubTitleName = tvSubTitleName;
    }

    @Override
    @NonNull
    public PressedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtileListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching, so the returned
        // root carries no parent-generated LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtileListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below so that bind gets the layout root. With true,
        // LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.item_subtile_list, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtileListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Lookups run in declaration order, and the first null breaks out. If both tvDelete and
        // tvSubTitleName were missing, the loop stops at tvDelete, so the message names only
        // tvDelete.
        missingId: {
            // The id resource is iv_check while the field is ivCheck. Renaming either side means
            // editing this lookup too.
            id = R.id.iv_check;
            AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            // The generic return type is inferred from the variable, so a view with this id but of
            // a different class fails with ClassCastException instead of returning null.
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutPreDownLoad;
            PressedLinearLayout layoutPreDownLoad = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreDownLoad == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            PressedTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvPreDownLoad;
            PressedLoadingTextView tvPreDownLoad = ViewBindings.findChildViewById(rootView, id);
            if (tvPreDownLoad == null) {
                break missingId;
            }

            id = R.id.tvSubTitleDesc;
            AppCompatTextView tvSubTitleDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleDesc == null) {
                break missingId;
            }

            id = R.id.tvSubTitleName;
            AppCompatTextView tvSubTitleName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleName == null) {
                break missingId;
            }

            // The root cast runs last. A root that is not a PressedConstraintLayout throws
            // ClassCastException even when every child was found.
            return new ItemSubtileListBinding((PressedConstraintLayout) rootView, ivCheck,
                    layoutContent, layoutPreDownLoad, tvDelete, tvPreDownLoad, tvSubTitleDesc,
                    tvSubTitleName);
        }
        // getResourceName turns the integer id that failed into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
