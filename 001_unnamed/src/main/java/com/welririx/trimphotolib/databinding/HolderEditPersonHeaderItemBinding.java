/*
 * Binds the edit-person header row, holding its ConstraintLayout root and the tvTitle text view;
 * both inflate overloads end in bind, which rejects a root that lacks that child.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderEditPersonHeaderItemBinding implements RootBinding {
    private final ConstraintLayout rootView;
    public final TextView tvTitle;

    private HolderEditPersonHeaderItemBinding(ConstraintLayout rootView2, TextView tvTitle2) {
        this.rootView = rootView2;
        this.tvTitle = tvTitle2;
    }

    /**
     * A null lookup result counts as a missing child and raises NullPointerException naming the
     * tvTitle resource. Because the constructor is private and reached only after this check, the
     * public tvTitle field is never null.
     */
    public static HolderEditPersonHeaderItemBinding bind(View view) {
        int id = R.id.tvTitle;
        TextView tvTitle2 = (TextView) ViewFinder.findChildView(id, view);
        if (tvTitle2 != null) {
            return new HolderEditPersonHeaderItemBinding((ConstraintLayout) view, tvTitle2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static HolderEditPersonHeaderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderEditPersonHeaderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_edit_person_header_item, viewGroup, false);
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
