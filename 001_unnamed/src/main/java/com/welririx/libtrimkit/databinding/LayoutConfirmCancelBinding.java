/*
 * Gives typed access to a LinearLayout-rooted confirm-cancel layout. The layout has a FrameLayout
 * content area, title and content AppCompatTextViews, and cancel and confirm PressedTextViews.
 * inflate creates the view tree and hands it to bind, which resolves the five children by id and
 * builds the binding only when all five are found.
 */
package com.welririx.libtrimkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.R;
import com.welririx.libtrimkit.views.PressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * 描述: 公共确认取消的布局视图
 */
public final class LayoutConfirmCancelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Must be a FrameLayout in the layout, because bind casts it without checking its type.
     */
    public final FrameLayout layoutContent;

    public final PressedTextView tvCancel;

    public final PressedTextView tvConfirm;

    public final AppCompatTextView tvContent;

    public final AppCompatTextView tvTitle;

    private LayoutConfirmCancelBinding(LinearLayout rootView,
            FrameLayout layoutContent, PressedTextView tvCancel,
            PressedTextView tvConfirm, AppCompatTextView tvContent,
            AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root is created without container layout params and left unattached.
     */
    public static LayoutConfirmCancelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutConfirmCancelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the explicit addView below rather than by the inflater, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_confirm_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutConfirmCancelBinding.bind(root);
    }

    public static LayoutConfirmCancelBinding bind(View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        // Lookups run in this order, so if several views are absent only the first, starting with
        // layoutContent, is reported.
        missingId: {
            id = R.id.layoutContent;
            FrameLayout layoutContent = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            PressedTextView tvCancel = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            PressedTextView tvConfirm = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout or this cast throws ClassCastException.
            return new LayoutConfirmCancelBinding((LinearLayout) rootView, layoutContent, tvCancel,
                    tvConfirm, tvContent, tvTitle);
        }
        // id is the id whose lookup returned null; getResourceName turns it into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
