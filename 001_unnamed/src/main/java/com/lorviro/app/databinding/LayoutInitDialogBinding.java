/*
 * Binds the layout_init_dialog layout, whose root LinearLayout is also exposed as layoutLoading,
 * and looks up one required child, statusHintContent. inflate reads the layout, optionally
 * attaches it to a parent, then hands the root to bind, which throws a NullPointerException naming
 * the child if it is absent.
 */
package com.lorviro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviro.app.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutInitDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout layoutLoading;

    public final TextView statusHintContent;

    private LayoutInitDialogBinding(LinearLayout rootView, LinearLayout layoutLoading, TextView statusHintContent) {
        this.rootView = rootView;
        this.layoutLoading = layoutLoading;
        this.statusHintContent = statusHintContent;
    }

    public static LayoutInitDialogBinding bind(View rootView) {
        // The root doubles as layoutLoading, so getRoot and layoutLoading return the same view; a
        // root that is not a LinearLayout throws ClassCastException.
        LinearLayout layoutLoading = (LinearLayout) rootView;
        int id;
        id = R.id.status_hint_content;
        TextView statusHintContent = (TextView) ViewFinder.find(id, rootView);
        // With only one lookup, a null here always means status_hint_content is missing, and the
        // message carries its full resource name.
        if (statusHintContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutInitDialogBinding((LinearLayout) rootView, layoutLoading, statusHintContent);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutInitDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutInitDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_init_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
