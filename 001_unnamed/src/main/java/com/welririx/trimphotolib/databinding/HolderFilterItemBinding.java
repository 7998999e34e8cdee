/*
 * Binds the filter list row, whose root is a PressedLinearLayout holding a round head image and
 * three text views. bind looks the four children up one after another and builds the binding only
 * when all are present. The inflate overloads create the row from its layout and hand it to bind,
 * so each public field is non-null once an instance exists.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderFilterItemBinding implements RootBinding {
    private final PressedLinearLayout rootView;
    public final RoundImageView ivHead;
    public final AppCompatTextView tvFilterName;
    public final AppCompatTextView tvLogo;
    public final AppCompatTextView tvPath;

    private HolderFilterItemBinding(PressedLinearLayout rootView2, RoundImageView ivHead2, AppCompatTextView tvFilterName2, AppCompatTextView tvLogo2, AppCompatTextView tvPath2) {
        this.rootView = rootView2;
        this.ivHead = ivHead2;
        this.tvFilterName = tvFilterName2;
        this.tvLogo = tvLogo2;
        this.tvPath = tvPath2;
    }

    /**
     * id is reassigned before each lookup, so at the throw it holds the id that failed. For
     * example, with ivHead and tvFilterName found but tvLogo missing, the message names tvLogo and
     * tvPath is never looked up.
     */
    public static HolderFilterItemBinding bind(View view) {
        int id = R.id.ivHead;
        RoundImageView ivHead2 = (RoundImageView) ViewFinder.findChildView(id, view);
        if (ivHead2 != null) {
            id = R.id.tvFilterName;
            AppCompatTextView tvFilterName2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
            if (tvFilterName2 != null) {
                id = R.id.tvLogo;
                AppCompatTextView tvLogo2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                if (tvLogo2 != null) {
                    id = R.id.tvPath;
                    AppCompatTextView tvPath2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                    if (tvPath2 != null) {
                        return new HolderFilterItemBinding((PressedLinearLayout) view, ivHead2, tvFilterName2, tvLogo2, tvPath2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static HolderFilterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only informs inflation here, since attach is passed as false. The row is added to
     * viewGroup afterwards when attachToParent is true, which needs a non-null viewGroup.
     */
    public static HolderFilterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_filter_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public PressedLinearLayout getRoot() {
        return this.rootView;
    }
}
