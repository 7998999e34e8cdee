/*
 * Binds the progress dialog layout and exposes only its RelativeLayout root, with no child view
 * fields. Callers use inflate to build and wrap the view, or bind to wrap a view already inflated.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libphoto.R;

import unnamed.ViewBinding;

@SuppressWarnings("unchecked")
public final class DialogKelinPhotoSelectorProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogKelinPhotoSelectorProgressBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKelinPhotoSelectorProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKelinPhotoSelectorProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_kelin_photo_selector_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKelinPhotoSelectorProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    return new DialogKelinPhotoSelectorProgressBinding((RelativeLayout) rootView);
  }
}
