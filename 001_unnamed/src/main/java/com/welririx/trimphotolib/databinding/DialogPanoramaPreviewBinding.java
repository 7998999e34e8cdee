/*
 * Binds the panorama preview dialog layout to typed references for its content container, circular
 * reveal mask, title bar and gyroscope toggle. inflate loads R.layout.dialog_panorama_preview and
 * passes it to bind. bind returns an instance only when all four children are found under the
 * root. Otherwise it throws with the name of the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.panorama.CircularRevealView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class DialogPanoramaPreviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout plContainer;
    public final CircularRevealView revealMask;
    public final TitleBar titleBar;
    /**
     * Filled from the snake_case id tv_gyroscope_switch, which differs from this camelCase field
     * name.
     */
    public final PressedTextView tvGyroscopeSwitch;
    private DialogPanoramaPreviewBinding(FrameLayout rootView, FrameLayout plContainer, CircularRevealView revealMask, TitleBar titleBar, PressedTextView tvGyroscopeSwitch) {
        this.rootView = rootView;
        this.plContainer = plContainer;
        this.revealMask = revealMask;
        this.titleBar = titleBar;
        this.tvGyroscopeSwitch = tvGyroscopeSwitch;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogPanoramaPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only if attachToParent is true, which requires
     * parent to be non-null.
     */
    public static DialogPanoramaPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_panorama_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the four ids in order, reassigning id before each lookup. Example: if revealMask is
     * absent, plContainer is found first, id stays at R.id.revealMask, and that name goes into the
     * exception.
     */
    public static DialogPanoramaPreviewBinding bind(View rootView) {
        int id;
        id = R.id.plContainer;
        FrameLayout plContainer = (FrameLayout) ViewFinder.find(id, rootView);
        if (plContainer != null) {
            id = R.id.revealMask;
            CircularRevealView revealMask = (CircularRevealView) ViewFinder.find(id, rootView);
            if (revealMask != null) {
                id = R.id.titleBar;
                TitleBar titleBar = (TitleBar) ViewFinder.find(id, rootView);
                if (titleBar != null) {
                    id = R.id.tv_gyroscope_switch;
                    PressedTextView tvGyroscopeSwitch = (PressedTextView) ViewFinder.find(id, rootView);
                    if (tvGyroscopeSwitch != null) {
                        // The root is cast to FrameLayout only after all four lookups have
                        // returned views.
                        return new DialogPanoramaPreviewBinding((FrameLayout) rootView, plContainer, revealMask, titleBar, tvGyroscopeSwitch);
                    }
                }
            }
        }
        // The failing id is turned into its resource name so the NullPointerException says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
