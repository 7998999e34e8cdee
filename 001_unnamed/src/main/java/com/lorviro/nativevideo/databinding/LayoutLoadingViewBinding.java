/*
 * Binds the single tvTips text view of the layout_loading_view layout, which is inflated straight
 * into a caller-supplied parent rather than under a root of its own.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorviro.nativevideo.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutLoadingViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTips;

    private LayoutLoadingViewBinding(@NonNull View rootView, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime, so this guard turns a null parent
        // into an immediate NullPointerException naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the layout's views to parent.
        // bind is therefore handed parent, and getRoot later returns that parent.
        inflater.inflate(R.layout.layout_loading_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvTips;
            TextView tvTips = (TextView) ViewFinder.find(id, rootView);
            if (tvTips == null) {
                break missingId;
            }

            return new LayoutLoadingViewBinding(rootView, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
