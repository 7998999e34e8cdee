/*
 * Gives typed access to the rename dialog's views: a name input, a title text and three pressable
 * buttons. Both inflate methods build the view tree and then hand it to bind. Callers can also
 * pass an already inflated root straight to bind. bind looks up every required child before it
 * creates an instance, so a returned binding never holds a null field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Only bind creates instances, through the private constructor. Every field is final and set once
 * at that point.
 */
public final class LayoutRenameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvClear;

  @NonNull
  public final PhotoPressedTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutRenameDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull PressedTextView tvCancel, @NonNull PressedTextView tvClear,
      @NonNull PhotoPressedTextView tvConfirm, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the object bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static LayoutRenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The returned root has no layout params from a
    // parent, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater never attaches the root, but a given
    // parent still shapes the root's layout params. Attaching happens below, and only on request.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_rename_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenameDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_name;
      // Lookups run in a fixed order, and the first one that fails ends the block. For example, if
      // tvClear is absent, id already holds R.id.tvClear, so the message names tvClear even though
      // etName and tvCancel were found.
      EditText etName = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      PressedTextView tvClear = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PhotoPressedTextView tvConfirm =
          (PhotoPressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another view type fails with
      // ClassCastException instead of the missing-view exception.
      return new LayoutRenameDialogBinding((LinearLayout) rootView, etName, tvCancel, tvClear,
          tvConfirm, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
