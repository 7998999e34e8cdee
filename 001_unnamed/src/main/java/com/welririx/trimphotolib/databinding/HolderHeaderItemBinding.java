/*
 * Binds the dated header row: a ConstraintLayout root with a LinearLayout row, a check image and
 * three text views for date, detail date and title. bind fetches the five children in a fixed
 * order, stops at the first one missing and throws with its resource name; otherwise the private
 * constructor stores them all. The inflate overloads create the view from its layout and pass it
 * through bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderHeaderItemBinding implements RootBinding {
    /**
     * These public child views are all final and set once by the constructor, from lookups that
     * bind has already checked for null.
     */
    public final LinearLayout dateHeaderRow;
    public final ImageView ivCheck;
    private final ConstraintLayout rootView;
    public final TextView tvDate;
    public final TextView tvDetailDate;
    public final TextView tvTitle;

    private HolderHeaderItemBinding(ConstraintLayout rootView2, LinearLayout dateHeaderRow2, ImageView ivCheck2, TextView tvDate2, TextView tvDetailDate2, TextView tvTitle2) {
        this.rootView = rootView2;
        this.dateHeaderRow = dateHeaderRow2;
        this.ivCheck = ivCheck2;
        this.tvDate = tvDate2;
        this.tvDetailDate = tvDetailDate2;
        this.tvTitle = tvTitle2;
    }

    /**
     * Lookup order is dateHeaderRow, ivCheck, tvDate, tvDetailDate, tvTitle. If tvDate is absent,
     * the error names tvDate even when tvTitle is also absent, since later lookups never run.
     */
    public static HolderHeaderItemBinding bind(View view) {
        int id = R.id.dateHeaderRow;
        LinearLayout dateHeaderRow2 = (LinearLayout) ViewFinder.findChildView(id, view);
        if (dateHeaderRow2 != null) {
            id = R.id.ivCheck;
            ImageView ivCheck2 = (ImageView) ViewFinder.findChildView(id, view);
            if (ivCheck2 != null) {
                id = R.id.tvDate;
                TextView tvDate2 = (TextView) ViewFinder.findChildView(id, view);
                if (tvDate2 != null) {
                    id = R.id.tvDetailDate;
                    TextView tvDetailDate2 = (TextView) ViewFinder.findChildView(id, view);
                    if (tvDetailDate2 != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle2 = (TextView) ViewFinder.findChildView(id, view);
                        if (tvTitle2 != null) {
                            return new HolderHeaderItemBinding((ConstraintLayout) view, dateHeaderRow2, ivCheck2, tvDate2, tvDetailDate2, tvTitle2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shorthand for inflating with a null parent and no attach.
     */
    public static HolderHeaderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderHeaderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_header_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that was given to bind, typed as ConstraintLayout.
        return this.rootView;
    }
}
