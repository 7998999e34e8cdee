/*
 * Binds the item_video_selections_group layout, whose root is a single PressedTextView, and
 * exposes it both through getRoot and as tvTitle. inflate creates the view and hands it to bind,
 * which only null-checks and casts it because there are no children to look up.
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

public final class ItemVideoSelectionsGroupBinding implements ViewBinding {
    @NonNull
    private final PressedTextView rootView;

    /**
     * The same object as rootView, since the layout's root is the title view itself.
     */
    @NonNull
    public final PressedTextView tvTitle;

    private ItemVideoSelectionsGroupBinding(@NonNull PressedTextView rootView,
                                            @NonNull PressedTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public PressedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSelectionsGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSelectionsGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left out of inflate so that bind receives the PressedTextView and not the
        // parent.
        View root = inflater.inflate(R.layout.item_video_selections_group, parent, false);
        // attachToParent true requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSelectionsGroupBinding bind(@NonNull View rootView) {
        // This fails with the message "rootView" when no view is given, before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        PressedTextView tvTitle = (PressedTextView) rootView;

        return new ItemVideoSelectionsGroupBinding((PressedTextView) rootView, tvTitle);
    }
}
