/*
 * Inflates the photo cell layout, a FrameLayout holding the ivImg PhotoImageView and the tvChecked
 * PressedTextView, and binds both by id. bind fails with a NullPointerException naming the first
 * absent id, checking ivImg before tvChecked.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoImageView;

import unnamed.ViewBinding;

public final class LayoutPhotoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoImageView ivImg;

  @NonNull
  public final PressedTextView tvChecked;

  private LayoutPhotoViewBinding(@NonNull FrameLayout rootView, @NonNull PhotoImageView ivImg,
      @NonNull PressedTextView tvChecked) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvChecked = tvChecked;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivImg first, then tvChecked; a missing ivImg is reported even when tvChecked is
    // also missing, since the break skips later lookups.
    missingId: {
      id = R.id.ivImg;
      PhotoImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvChecked;
      PressedTextView tvChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvChecked == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutPhotoViewBinding((FrameLayout) rootView, ivImg, tvChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
