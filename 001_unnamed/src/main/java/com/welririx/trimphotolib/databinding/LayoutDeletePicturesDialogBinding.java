/*
 * Binds the delete-pictures dialog layout: a tip text view and two PressedTextView actions,
 * tvCancel and tvRecyclebin, under a LinearLayout root. bind resolves them in a fixed order and
 * returns a binding only when all three exist; both inflate overloads defer to it.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutDeletePicturesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvRecyclebin;

  /**
   * A plain TextView, unlike the two PressedTextView actions, and looked up by the ID tv_tip
   * rather than a camel-case one.
   */
  @NonNull
  public final TextView tvTip;

  private LayoutDeletePicturesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvCancel, @NonNull PressedTextView tvRecyclebin,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvRecyclebin = tvRecyclebin;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeletePicturesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root; no parent supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeletePicturesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the boolean is acted on below.
    View root = inflater.inflate(R.layout.layout_delete_pictures_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeletePicturesDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checked in the order tvCancel, tvRecyclebin, tv_tip; with only tv_tip absent, the first two
    // succeed and the message names tv_tip.
    missingId: {
      id = R.id.tvCancel;
      PressedTextView tvCancel = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRecyclebin;
      PressedTextView tvRecyclebin = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRecyclebin == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only with all three views present; the root must be a LinearLayout or
      // ClassCastException is thrown.
      return new LayoutDeletePicturesDialogBinding((LinearLayout) rootView, tvCancel, tvRecyclebin,
          tvTip);
    }
    // The resource name of the failing ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
