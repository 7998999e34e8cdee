/*
 * Binds the create-album dialog layout: a name EditText plus cancel, clear and confirm
 * PressedTextView buttons under a LinearLayout root. Both inflate paths end in bind, which
 * resolves the four children in order. It throws NullPointerException naming the first absent one,
 * so no partially filled binding is returned.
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

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutCreateAlbumDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The resource ID looked up for this field is R.id.et_album_name, unlike the camel-case IDs of
   * the three buttons.
   */
  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvClear;

  @NonNull
  public final PressedTextView tvConfirm;

  private LayoutCreateAlbumDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAlbumName, @NonNull PressedTextView tvCancel,
      @NonNull PressedTextView tvClear, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.etAlbumName = etAlbumName;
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
  public static LayoutCreateAlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateAlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded; the parent here only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_create_album_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateAlbumDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If the EditText is absent, the error names et_album_name even when the buttons are missing
      // too, because it is checked first.
      id = R.id.et_album_name;
      EditText etAlbumName = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etAlbumName == null) {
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
      PressedTextView tvConfirm = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      // Only reached with all four views non-null; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutCreateAlbumDialogBinding((LinearLayout) rootView, etAlbumName, tvCancel,
          tvClear, tvConfirm);
    }
    // id names whichever lookup last failed, so the message identifies exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
