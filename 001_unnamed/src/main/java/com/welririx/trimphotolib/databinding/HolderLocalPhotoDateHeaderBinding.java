/*
 * Binds the local-photo date header, keeping its ConstraintLayout root, a tvDate text view and a
 * PressedTextView tvSelectAction. bind looks up tvDate and then tvSelectAction, throwing
 * NullPointerException with the missing id's resource name if either is absent. The inflate
 * overloads build the view from its layout before binding it.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderLocalPhotoDateHeaderBinding implements RootBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvDate;
    public final PressedTextView tvSelectAction;

    private HolderLocalPhotoDateHeaderBinding(ConstraintLayout rootView2, AppCompatTextView tvDate2, PressedTextView tvSelectAction2) {
        this.rootView = rootView2;
        this.tvDate = tvDate2;
        this.tvSelectAction = tvSelectAction2;
    }

    /**
     * tvSelectAction is looked up only once tvDate has been found, so a layout missing both
     * reports tvDate.
     */
    public static HolderLocalPhotoDateHeaderBinding bind(View view) {
        int id = R.id.tvDate;
        AppCompatTextView tvDate2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
        if (tvDate2 != null) {
            id = R.id.tvSelectAction;
            PressedTextView tvSelectAction2 = (PressedTextView) ViewFinder.findChildView(id, view);
            if (tvSelectAction2 != null) {
                return new HolderLocalPhotoDateHeaderBinding((ConstraintLayout) view, tvDate2, tvSelectAction2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static HolderLocalPhotoDateHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is false a null viewGroup is allowed, which is how the one-argument
     * overload calls it.
     */
    public static HolderLocalPhotoDateHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_local_photo_date_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
