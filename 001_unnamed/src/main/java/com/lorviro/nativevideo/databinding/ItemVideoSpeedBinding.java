/*
 * Binds the item_video_speed layout, whose only view is a PressedTextView root, and exposes it
 * through getRoot and as tvSpeed. inflate passes the new view to bind, which checks for null and
 * casts it without any child lookups.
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

public final class ItemVideoSpeedBinding implements ViewBinding {
    @NonNull
    private final PressedTextView rootView;

    /**
     * The same object as rootView, because bind assigns the one root view to both fields.
     */
    @NonNull
    public final PressedTextView tvSpeed;

    private ItemVideoSpeedBinding(@NonNull PressedTextView rootView,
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
    public static ItemVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the PressedTextView itself, which the cast in bind needs.
        View root = inflater.inflate(R.layout.item_video_speed, parent, false);
        // A true flag with a null parent would fail here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSpeedBinding bind(@NonNull View rootView) {
        // A null view is rejected with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a PressedTextView.
        PressedTextView tvSpeed = (PressedTextView) rootView;

        return new ItemVideoSpeedBinding((PressedTextView) rootView, tvSpeed);
    }
}
