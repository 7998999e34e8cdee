/*
 * Wraps the root ConstraintLayout of the country footer row so callers can inflate it or bind an
 * existing view and get the root back through RootBinding; this layout has no child views to look
 * up.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.RootBinding;

public final class HolderCountryFooterItemBinding implements RootBinding {
    private final ConstraintLayout rootView;

    private HolderCountryFooterItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Only checks the view for null, failing with the message rootView; a non-null view of another
     * type fails the ConstraintLayout cast instead.
     */
    public static HolderCountryFooterItemBinding bind(View view) {
        if (view != null) {
            return new HolderCountryFooterItemBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static HolderCountryFooterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderCountryFooterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_country_footer_item, viewGroup, false);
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
