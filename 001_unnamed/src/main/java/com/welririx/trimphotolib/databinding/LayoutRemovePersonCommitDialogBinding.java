/*
 * Inflates the remove-person commit dialog layout and holds its root LinearLayout with the
 * tvCancel and tvConfirm PressedTextViews. inflate delegates to bind, which resolves tvCancel,
 * then tvConfirm, and throws a NullPointerException naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutRemovePersonCommitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvConfirm;

  private LayoutRemovePersonCommitDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvCancel, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemovePersonCommitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without container layout params and left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemovePersonCommitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root is the inflated layout root rather than
    // parent, which keeps bind working on the right view.
    View root = inflater.inflate(R.layout.layout_remove_person_commit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemovePersonCommitDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break carries control past the return to the error path below, with id left unchanged.
    missingId: {
      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root.
      return new LayoutRemovePersonCommitDialogBinding((LinearLayout) rootView, tvCancel,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
