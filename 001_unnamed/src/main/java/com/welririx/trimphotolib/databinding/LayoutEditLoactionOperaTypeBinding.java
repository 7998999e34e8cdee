/*
 * Binds layout_edit_loaction_opera_type, a FrameLayout root that holds two pressed text views,
 * tvGps and tvLocation. The inflate overloads produce the view tree, and bind checks that both
 * children exist before constructing the binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutEditLoactionOperaTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressedTextView tvGps;

  @NonNull
  public final PressedTextView tvLocation;

  private LayoutEditLoactionOperaTypeBinding(@NonNull FrameLayout rootView,
      @NonNull PressedTextView tvGps, @NonNull PressedTextView tvLocation) {
    this.rootView = rootView;
    this.tvGps = tvGps;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditLoactionOperaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditLoactionOperaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here. Whether the root is attached
    // depends solely on attachToParent below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_edit_loaction_opera_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditLoactionOperaTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      // tvGps is checked first, so when both views are missing the error names tvGps.
      id = R.id.tvGps;
      PressedTextView tvGps = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvGps == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      PressedTextView tvLocation = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvLocation == null) {
        break missingId;
      }

      // The FrameLayout cast on the root happens only after both children are found.
      return new LayoutEditLoactionOperaTypeBinding((FrameLayout) rootView, tvGps, tvLocation);
    }
    // id holds whichever lookup failed, and the resource name it resolves to becomes the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
