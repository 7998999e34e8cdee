/*
 * Binds the country header row. bind looks up the tvCountryName text view inside a given root, and
 * the inflate overloads create that root from its layout before calling bind, so every instance
 * holds both views.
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

public final class HolderCountryHeaderItemBinding implements RootBinding {
    private final ConstraintLayout rootView;
    public final TextView tvCountryName;

    private HolderCountryHeaderItemBinding(ConstraintLayout rootView, TextView tvCountryName2) {
        this.rootView = rootView;
        this.tvCountryName = tvCountryName2;
    }

    /**
     * The root must be a ConstraintLayout. If the lookup returns null, the thrown message carries
     * the full resource name of the missing id.
     */
    public static HolderCountryHeaderItemBinding bind(View view) {
        int id = R.id.tvCountryName;
        TextView textView = (TextView) ViewFinder.findChildView(id, view);
        if (textView != null) {
            return new HolderCountryHeaderItemBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static HolderCountryHeaderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false, and the view is added by hand only
     * when asked. If attachToParent is true and the parent is null, the call fails at addView.
     */
    public static HolderCountryHeaderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_country_header_item, viewGroup, false);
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
