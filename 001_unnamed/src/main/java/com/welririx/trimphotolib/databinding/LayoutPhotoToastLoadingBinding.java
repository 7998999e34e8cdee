/*
 * Wraps the layout_photo_toast_loading layout, whose root is itself a PhotoToastLoadingView with
 * no child views referenced. bind only checks for null and casts, so the binding simply gives
 * typed access to that root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoToastLoadingView;

import unnamed.ViewBinding;

public final class LayoutPhotoToastLoadingBinding implements ViewBinding {
  private final PhotoToastLoadingView rootView;

  private LayoutPhotoToastLoadingBinding(PhotoToastLoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  public PhotoToastLoadingView getRoot() {
    return rootView;
  }

  public static LayoutPhotoToastLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPhotoToastLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_photo_toast_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPhotoToastLoadingBinding bind(View rootView) {
    // With no child lookups there is no resource ID to report, so a null root is reported under
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than PhotoToastLoadingView fails here with a ClassCastException.
    return new LayoutPhotoToastLoadingBinding((PhotoToastLoadingView) rootView);
  }
}
