/*
 * Binds the layout_stop_app_module_dialog layout: the root RelativeLayout is also exposed as
 * rlContainer, and four required children, the back-home and app-center buttons plus the content
 * and title texts, are looked up in order. inflate reads the layout, optionally attaches it to a
 * parent, then calls bind. The first lookup that returns null stops binding with a
 * NullPointerException naming that view.
 */
package com.lorviro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.lorviro.app.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutStopAppModuleDialogBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout rlContainer;

    public final PressedTextView tvBackHome;

    public final AppCompatTextView tvContent;

    public final PressedTextView tvGoAppCenter;

    public final AppCompatTextView tvTitle;

    private LayoutStopAppModuleDialogBinding(RelativeLayout rootView, RelativeLayout rlContainer, PressedTextView tvBackHome, AppCompatTextView tvContent, PressedTextView tvGoAppCenter, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
        this.tvBackHome = tvBackHome;
        this.tvContent = tvContent;
        this.tvGoAppCenter = tvGoAppCenter;
        this.tvTitle = tvTitle;
    }

    public static LayoutStopAppModuleDialogBinding bind(View rootView) {
        // The root is rlContainer itself, so both fields hold the same view; a root that is not a
        // RelativeLayout throws ClassCastException.
        RelativeLayout rlContainer = (RelativeLayout) rootView;
        // Tracks the ID of the current lookup so the failure message below names the first view
        // that was missing.
        int id;
        id = R.id.tvBackHome;
        PressedTextView tvBackHome = (PressedTextView) ViewFinder.find(id, rootView);
        if (tvBackHome != null) {
            id = R.id.tvContent;
            AppCompatTextView tvContent = (AppCompatTextView) ViewFinder.find(id, rootView);
            if (tvContent != null) {
                id = R.id.tvGoAppCenter;
                PressedTextView tvGoAppCenter = (PressedTextView) ViewFinder.find(id, rootView);
                if (tvGoAppCenter != null) {
                    // tvTitle's ID comes from the com.welririx.trimphotolib R class, not this app's,
                    // so the layout must use that library's ID for this view.
                    id = com.welririx.trimphotolib.R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.find(id, rootView);
                    if (tvTitle != null) {
                        return new LayoutStopAppModuleDialogBinding((RelativeLayout) rootView, rlContainer, tvBackHome, tvContent, tvGoAppCenter, tvTitle);
                    }
                }
            }
        }
        // For example, if tvContent is absent, id still holds R.id.tvContent when control falls
        // through, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutStopAppModuleDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutStopAppModuleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind always receives the inflated root; adding it to the parent
        // happens only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_stop_app_module_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
