/*
 * Binds the splash-screen layout: inflate reads activity_splash and may attach it to a parent,
 * then bind looks up six required child views by ID and keeps them in final fields. Lookups run in
 * a fixed order and stop at the first null result, which raises a NullPointerException naming that
 * view. Callers get the RelativeLayout root from getRoot and the buttons, texts and loading area
 * from the public fields.
 */
package com.lorviro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.lorviro.app.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivitySplashBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final LinearLayout layoutLoading;

    public final TextView statusHintContent;

    public final PressedTextView tvSplashAgree;

    public final PressedTextView tvSplashExit;

    public final TextView tvSplashTip;

    public final TextView tvSplashTitle;

    private ActivitySplashBinding(RelativeLayout rootView, LinearLayout layoutLoading, TextView statusHintContent, PressedTextView tvSplashAgree, PressedTextView tvSplashExit, TextView tvSplashTip, TextView tvSplashTitle) {
        this.rootView = rootView;
        this.layoutLoading = layoutLoading;
        this.statusHintContent = statusHintContent;
        this.tvSplashAgree = tvSplashAgree;
        this.tvSplashExit = tvSplashExit;
        this.tvSplashTip = tvSplashTip;
        this.tvSplashTitle = tvSplashTitle;
    }

    public static ActivitySplashBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a failure it names exactly the view
        // that was missing.
        int id;
        id = R.id.layoutLoading;
        LinearLayout layoutLoading = (LinearLayout) ViewFinder.find(id, rootView);
        if (layoutLoading != null) {
            id = R.id.status_hint_content;
            TextView statusHintContent = (TextView) ViewFinder.find(id, rootView);
            if (statusHintContent != null) {
                id = R.id.tvSplashAgree;
                PressedTextView tvSplashAgree = (PressedTextView) ViewFinder.find(id, rootView);
                if (tvSplashAgree != null) {
                    id = R.id.tvSplashExit;
                    PressedTextView tvSplashExit = (PressedTextView) ViewFinder.find(id, rootView);
                    if (tvSplashExit != null) {
                        id = R.id.tvSplashTip;
                        TextView tvSplashTip = (TextView) ViewFinder.find(id, rootView);
                        if (tvSplashTip != null) {
                            id = R.id.tvSplashTitle;
                            TextView tvSplashTitle = (TextView) ViewFinder.find(id, rootView);
                            if (tvSplashTitle != null) {
                                // Reached only when all six lookups succeeded; the cast throws
                                // ClassCastException if the root is not a RelativeLayout.
                                return new ActivitySplashBinding((RelativeLayout) rootView, layoutLoading, statusHintContent, tvSplashAgree, tvSplashExit, tvSplashTip, tvSplashTitle);
                            }
                        }
                    }
                }
            }
        }
        // For example, if tvSplashAgree is absent, id is still R.id.tvSplashAgree and
        // getResourceName yields its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters;
        // the view is added to the parent separately below.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // When true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
