/*
 * Inflates the delete-album dialog layout and keeps typed references to its root LinearLayout, the
 * etAlbumName TextView and the tvCancel and tvConfirm PressedTextViews. Both inflate overloads end
 * in bind, which finds each child by id and builds the holder only when all three are present.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutDeleteAlbumDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etAlbumName;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvConfirm;

  private LayoutDeleteAlbumDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etAlbumName, @NonNull PressedTextView tvCancel,
      @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.etAlbumName = etAlbumName;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteAlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteAlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is decided by attachToParent below.
    View root = inflater.inflate(R.layout.layout_delete_album_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteAlbumDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id not found, in the
    // order tried.
    missingId: {
      id = R.id.et_album_name;
      TextView etAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumName == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDeleteAlbumDialogBinding((LinearLayout) rootView, etAlbumName, tvCancel,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
