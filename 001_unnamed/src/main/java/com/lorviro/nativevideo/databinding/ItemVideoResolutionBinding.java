/*
 * Binds the item_video_resolution layout, which has a FrameLayout root, to four children: a
 * pressable PressedConstraintLayout, two TextViews and a plain View field named vM3u8Tag. Callers
 * inflate through one of the two overloads or pass an existing view to bind. bind resolves the
 * four ids in order and builds the binding only when all are found. A missing one ends in a
 * NullPointerException carrying its resource name.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedConstraintLayout;

public final class ItemVideoResolutionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PressedConstraintLayout pclResolution;

    @NonNull
    public final TextView tvAnimator;

    @NonNull
    public final TextView tvName;

    /**
     * Typed only as View, so any widget class with this id in the layout satisfies the lookup.
     */
    @NonNull
    public final View vM3u8Tag;

    private ItemVideoResolutionBinding(@NonNull FrameLayout rootView,
                                       @NonNull PressedConstraintLayout pclResolution, @NonNull TextView tvAnimator,
                                       @NonNull TextView tvName, @NonNull View vM3u8Tag) {
        this.rootView = rootView;
        this.pclResolution = pclResolution;
        this.tvAnimator = tvAnimator;
        this.tvName = tvName;
        this.vM3u8Tag = vM3u8Tag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller attaches the returned FrameLayout
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of inflate so that the returned view is the layout root and not
        // the parent.
        View root = inflater.inflate(R.layout.item_video_resolution, parent, false);
        // attachToParent true requires the parent argument to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoResolutionBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Order matters for reporting: pcl_resolution, tv_animator, tv_name, v_m3u8_tag. If
        // tv_animator and v_m3u8_tag were both missing, the message names tv_animator.
        missingId: {
            id = R.id.pcl_resolution;
            // findChildViewById searches only below the root. For a non-ViewGroup root it returns
            // null, so the failure is reported for pcl_resolution.
            PressedConstraintLayout pclResolution = ViewBindings.findChildViewById(rootView, id);
            if (pclResolution == null) {
                break missingId;
            }

            id = R.id.tv_animator;
            // A view found under this id that is not a TextView throws ClassCastException on
            // assignment instead of being treated as missing.
            TextView tvAnimator = ViewBindings.findChildViewById(rootView, id);
            if (tvAnimator == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_m3u8_tag;
            View vM3u8Tag = ViewBindings.findChildViewById(rootView, id);
            if (vM3u8Tag == null) {
                break missingId;
            }

            // This is reached only when all four lookups succeed. A root other than a FrameLayout
            // then throws ClassCastException at the cast.
            return new ItemVideoResolutionBinding((FrameLayout) rootView, pclResolution, tvAnimator,
                    tvName, vM3u8Tag);
        }
        // Builds the message from the full resource name of the id that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
