/*
 * Inflates or wraps the layout_add_photo_dialog view tree: a LinearLayout root with three required
 * PressedTextViews found by ID. Both inflate overloads end in bind, which checks tvCancel,
 * tvFromLocal and tvFromPic in that order and either returns all three or throws a
 * NullPointerException naming the first absent ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutAddPhotoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvFromLocal;

  @NonNull
  public final PressedTextView tvFromPic;

  private LayoutAddPhotoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvCancel, @NonNull PressedTextView tvFromLocal,
      @NonNull PressedTextView tvFromPic) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFromLocal = tvFromLocal;
    this.tvFromPic = tvFromPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddPhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until a caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent only supplies layout params, and
    // attaching is done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_add_photo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddPhotoDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each lookup assigns id first, so after a break id names the missing view; for example, if
    // only tvFromPic is absent, the first two lookups succeed and the message names
    // R.id.tvFromPic.
    missingId: {
      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvFromLocal;
      PressedTextView tvFromLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLocal == null) {
        break missingId;
      }

      id = R.id.tvFromPic;
      PressedTextView tvFromPic = ViewBindings.findChildViewById(rootView, id);
      if (tvFromPic == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after all three
      // children were found.
      return new LayoutAddPhotoDialogBinding((LinearLayout) rootView, tvCancel, tvFromLocal,
          tvFromPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
