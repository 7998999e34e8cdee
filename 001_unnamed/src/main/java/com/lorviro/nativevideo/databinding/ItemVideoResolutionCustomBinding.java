/*
 * Binds the item_video_resolution_custom layout, whose single root view is a PressedTextView, and
 * exposes that view both through getRoot and as the field tvSpeed. inflate creates the view and
 * passes it to bind. bind does no child lookups; it only checks for null and casts.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedTextView;

public final class ItemVideoResolutionCustomBinding implements ViewBinding {
    @NonNull
    private final PressedTextView rootView;

    /**
     * The same object as rootView. No child lookup is done, because the layout root itself is the
     * text view.
     */
    @NonNull
    public final PressedTextView tvSpeed;

    private ItemVideoResolutionCustomBinding(@NonNull PressedTextView rootView,
                                             @NonNull PressedTextView tvSpeed) {
        this.rootView = rootView;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public PressedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoResolutionCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoResolutionCustomBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the PressedTextView itself, which bind needs for its cast.
        // Attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_video_resolution_custom, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoResolutionCustomBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException whose message is just "rootView",
        // before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        PressedTextView tvSpeed = (PressedTextView) rootView;

        return new ItemVideoResolutionCustomBinding((PressedTextView) rootView, tvSpeed);
    }
}
