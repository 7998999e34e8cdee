/*
 * Binds the three sub-controls of the miracast_control layout, a top, a center and a bottom view,
 * to typed fields. The layout is inflated detached, optionally added to a parent, then passed to
 * bind. bind checks the children in the order bottom, center, top and throws naming the first
 * missing one.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.miracast.view.MiraCastControlBottomView;
import com.lorviro.nativevideo.modules.media.miracast.view.MiraCastControlCenterView;
import com.lorviro.nativevideo.modules.media.miracast.view.MiraCastControlTopView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class MiracastControlBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type. A different root type fails
     * with ClassCastException when the binding is built.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MiraCastControlBottomView miracastBottomView;
    @NonNull
    public final MiraCastControlCenterView miracastCenterView;
    @NonNull
    public final MiraCastControlTopView miracastTopView;

    private MiracastControlBinding(@NonNull LinearLayout rootView,
            @NonNull MiraCastControlBottomView miracastBottomView,
            @NonNull MiraCastControlCenterView miracastCenterView,
            @NonNull MiraCastControlTopView miracastTopView) {
        this.rootView = rootView;
        this.miracastBottomView = miracastBottomView;
        this.miracastCenterView = miracastCenterView;
        this.miracastTopView = miracastTopView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MiracastControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root detached and without layout params derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiracastControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attachment happens below only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.miracast_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MiracastControlBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks to the throw after this block. id is reassigned before
        // each lookup, so the message names the view that failed.
        missingId: {
            id = R.id.miracastBottomView;
            MiraCastControlBottomView miracastBottomView = (MiraCastControlBottomView) ViewFinder.find(id, rootView);
            if (miracastBottomView == null) {
                break missingId;
            }

            id = R.id.miracastCenterView;
            MiraCastControlCenterView miracastCenterView = (MiraCastControlCenterView) ViewFinder.find(id, rootView);
            if (miracastCenterView == null) {
                break missingId;
            }

            id = R.id.miracastTopView;
            MiraCastControlTopView miracastTopView = (MiraCastControlTopView) ViewFinder.find(id, rootView);
            if (miracastTopView == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all three lookups succeed, so a missing
            // child is reported before a wrong root type.
            return new MiracastControlBinding((LinearLayout) rootView, miracastBottomView,
                    miracastCenterView, miracastTopView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
