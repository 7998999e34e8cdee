/*
 * Wraps the layout_add_album view tree in a typed holder whose only reference is its LinearLayout
 * root; inflate builds the tree and passes it to bind, which looks up no child views and just
 * wraps the root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutAddAlbumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutAddAlbumBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the caller must add the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // from it without adding the view; attaching happens next, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_add_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddAlbumBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" instead of failing later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
        return new LayoutAddAlbumBinding((LinearLayout) rootView);
    }
}
