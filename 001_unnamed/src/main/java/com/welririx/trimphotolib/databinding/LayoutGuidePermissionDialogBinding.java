/*
 * Binds the permission guide dialog layout: a LinearLayout root holding an icon, a content
 * container, a close image, the permission text and a setup button. inflate creates the root and
 * passes it to bind. bind resolves the five children by id in a fixed order and throws a
 * NullPointerException carrying the resource name of the first one not found. The returned
 * instance keeps final references to each view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutGuidePermissionDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivPermissionIcon;

    public final LinearLayout llContent;

    /**
     * Cast in bind to ImageView; if the layout's view with this id is of an unrelated type, bind
     * throws a ClassCastException instead of the missing-id error.
     */
    public final ImageView tvClose;

    public final AppCompatTextView tvPermissionContent;

    public final PressedTextView tvSetup;

    private LayoutGuidePermissionDialogBinding(LinearLayout rootView, ImageView ivPermissionIcon,
            LinearLayout llContent, ImageView tvClose, AppCompatTextView tvPermissionContent,
            PressedTextView tvSetup) {
        this.rootView = rootView;
        this.ivPermissionIcon = ivPermissionIcon;
        this.llContent = llContent;
        this.tvClose = tvClose;
        this.tvPermissionContent = tvPermissionContent;
        this.tvSetup = tvSetup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutGuidePermissionDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGuidePermissionDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached (third argument false) so that bind receives the layout root rather
        // than parent. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_guide_permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutGuidePermissionDialogBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id left at the failing id, which skips
        // construction.
        missingId: {
            id = R.id.ivPermissionIcon;
            ImageView ivPermissionIcon = (ImageView) ViewFinder.findView(id, rootView);
            if (ivPermissionIcon == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) ViewFinder.findView(id, rootView);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tvClose;
            ImageView tvClose = (ImageView) ViewFinder.findView(id, rootView);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvPermissionContent;
            AppCompatTextView tvPermissionContent = (AppCompatTextView) ViewFinder.findView(id, rootView);
            if (tvPermissionContent == null) {
                break missingId;
            }

            id = R.id.tvSetup;
            PressedTextView tvSetup = (PressedTextView) ViewFinder.findView(id, rootView);
            if (tvSetup == null) {
                break missingId;
            }

            // The root is cast without a lookup, so a root that is not a LinearLayout throws a
            // ClassCastException only after all five children were found.
            return new LayoutGuidePermissionDialogBinding((LinearLayout) rootView, ivPermissionIcon, llContent, tvClose, tvPermissionContent, tvSetup);
        }
        // For example, if tvSetup alone is missing, the first four lookups pass and the message
        // names the tvSetup resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
