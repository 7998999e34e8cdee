/*
 * Holds typed references into the person-name editing dialog: a LinearLayout root, an EditText and
 * three text views. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the four children in order and throws a NullPointerException naming the first absent
 * id, and it calls the constructor only once all of them are found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutModifyPersonNameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPersonName;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvClear;

  @NonNull
  public final PressedTextView tvConfirm;

  private LayoutModifyPersonNameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPersonName, @NonNull PressedTextView tvCancel,
      @NonNull PressedTextView tvClear, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.etPersonName = etPersonName;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyPersonNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModifyPersonNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes layout params at this point. Attaching happens through
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_modify_person_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModifyPersonNameDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // The lookup order sets which missing view gets reported: only the first absent id reaches
      // the message, even if later ones are also absent.
      id = R.id.etPersonName;
      EditText etPersonName = (EditText) ViewFinder.findChildView(id, rootView);
      if (etPersonName == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      PressedTextView tvClear = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a LinearLayout throws a
      // ClassCastException instead of the missing-view exception.
      return new LayoutModifyPersonNameDialogBinding((LinearLayout) rootView, etPersonName, tvCancel,
          tvClear, tvConfirm);
    }
    // For example, if etPersonName and tvCancel resolve but tvClear does not, id was last set to
    // R.id.tvClear, so the message names tvClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
