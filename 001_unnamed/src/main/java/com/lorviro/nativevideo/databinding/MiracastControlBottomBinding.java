/*
 * Binds ten views of the miracast_control_bottom layout to typed public fields, including a seek
 * bar, current and total time labels, and transport and volume buttons. inflate adds the layout's
 * views directly into the given parent and binds that parent, so the binding's root is the
 * caller's container rather than a view owned by the layout. bind can also be called on any view
 * tree that already holds these IDs. It checks each ID in a fixed order and throws on the first
 * one missing.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLoadingTextView;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class MiracastControlBottomBinding implements ViewBinding {
    /**
     * Plain View rather than a specific layout class, because bind accepts whatever root it is
     * given without casting it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout layoutRemote;
    @NonNull
    public final LinearLayout layoutTime;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final PressedTextView tvFastBackward;
    @NonNull
    public final PressedTextView tvFastForward;
    /**
     * Typed as PressedLoadingTextView, while the other buttons here are PressedTextView. The cast
     * in bind fails if the layout declares a different class for this ID.
     */
    @NonNull
    public final PressedLoadingTextView tvPlayer;
    @NonNull
    public final AppCompatTextView tvTotalTime;
    @NonNull
    public final PressedTextView tvVolumeDown;
    @NonNull
    public final PressedTextView tvVolumeUp;

    private MiracastControlBottomBinding(@NonNull View rootView,
            @NonNull ConstraintLayout layoutRemote, @NonNull LinearLayout layoutTime,
            @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView tvCurrentTime,
            @NonNull PressedTextView tvFastBackward, @NonNull PressedTextView tvFastForward,
            @NonNull PressedLoadingTextView tvPlayer, @NonNull AppCompatTextView tvTotalTime,
            @NonNull PressedTextView tvVolumeDown, @NonNull PressedTextView tvVolumeUp) {
        this.rootView = rootView;
        this.layoutRemote = layoutRemote;
        this.layoutTime = layoutTime;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvFastBackward = tvFastBackward;
        this.tvFastForward = tvFastForward;
        this.tvPlayer = tvPlayer;
        this.tvTotalTime = tvTotalTime;
        this.tvVolumeDown = tvVolumeDown;
        this.tvVolumeUp = tvVolumeUp;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MiracastControlBottomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit runtime guard, because @NonNull alone does not stop a null parent from reaching
        // the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent and returns it. The inflated
        // children therefore end up under parent, and bind searches from there.
        inflater.inflate(R.layout.miracast_control_bottom, parent);
        return bind(parent);
    }

    @NonNull
    public static MiracastControlBottomBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in declaration order, and the first null breaks out of the block.
        // Because id was set just before that lookup, the exception below reports it. For example,
        // if tvPlayer and tvVolumeUp were both absent, only tvPlayer's ID would be named.
        missingId: {
            id = R.id.layoutRemote;
            ConstraintLayout layoutRemote = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (layoutRemote == null) {
                break missingId;
            }

            id = R.id.layout_time;
            LinearLayout layoutTime = (LinearLayout) ViewFinder.find(id, rootView);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.seekBar;
            AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewFinder.find(id, rootView);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            AppCompatTextView tvCurrentTime = (AppCompatTextView) ViewFinder.find(id, rootView);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tvFastBackward;
            PressedTextView tvFastBackward = (PressedTextView) ViewFinder.find(id, rootView);
            if (tvFastBackward == null) {
                break missingId;
            }

            id = R.id.tvFastForward;
            PressedTextView tvFastForward = (PressedTextView) ViewFinder.find(id, rootView);
            if (tvFastForward == null) {
                break missingId;
            }

            id = R.id.tvPlayer;
            PressedLoadingTextView tvPlayer = (PressedLoadingTextView) ViewFinder.find(id, rootView);
            if (tvPlayer == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            AppCompatTextView tvTotalTime = (AppCompatTextView) ViewFinder.find(id, rootView);
            if (tvTotalTime == null) {
                break missingId;
            }

            id = R.id.tvVolumeDown;
            PressedTextView tvVolumeDown = (PressedTextView) ViewFinder.find(id, rootView);
            if (tvVolumeDown == null) {
                break missingId;
            }

            id = R.id.tvVolumeUp;
            PressedTextView tvVolumeUp = (PressedTextView) ViewFinder.find(id, rootView);
            if (tvVolumeUp == null) {
                break missingId;
            }

            // rootView is stored unchanged, so for a binding made by inflate, getRoot returns the
            // parent that was passed in.
            return new MiracastControlBottomBinding(rootView, layoutRemote, layoutTime, seekBar,
                    tvCurrentTime, tvFastBackward, tvFastForward, tvPlayer, tvTotalTime, tvVolumeDown,
                    tvVolumeUp);
        }
        // Turns the failing numeric ID into its resource name for the message. This relies on
        // rootView's resources containing that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
