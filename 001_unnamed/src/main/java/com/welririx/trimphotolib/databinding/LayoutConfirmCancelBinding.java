/*
 * Binds the confirm/cancel layout: a LinearLayout root with a content FrameLayout, title and
 * content text views and two PressedTextView buttons. Inflation always goes through bind, which
 * looks up the five children in a fixed order and constructs the binding only when all are
 * present. Callers reach the views through the public final fields and the root through getRoot;
 * no reference changes after construction.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutConfirmCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a FrameLayout, so the cast in bind throws ClassCastException if the layout gives
   * this ID a different view class.
   */
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutConfirmCancelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull PressedTextView tvCancel,
      @NonNull PressedTextView tvConfirm, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to resolve its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the boolean is honoured separately below.
    View root = inflater.inflate(R.layout.layout_confirm_cancel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmCancelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is layoutContent, tvCancel, tvConfirm, tvContent, tvTitle; if both buttons were
    // absent, only tvCancel would be reported because it is checked first.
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

      // Reached only when all five lookups returned non-null; the root must itself be a
      // LinearLayout for the cast to succeed.
      return new LayoutConfirmCancelBinding((LinearLayout) rootView, layoutContent, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
