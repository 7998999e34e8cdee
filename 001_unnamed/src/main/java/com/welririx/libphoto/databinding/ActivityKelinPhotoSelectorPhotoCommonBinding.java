/*
 * Binds the activity layout, whose root is a single FrameLayout. inflate builds the view tree and
 * hands its root to bind, which wraps it. The same FrameLayout serves as both the root and the
 * container field, so callers place fragments directly into the root.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libphoto.R;

import unnamed.ViewBinding;

@SuppressWarnings("unchecked")
public final class ActivityKelinPhotoSelectorPhotoCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout flKelinPhotoSelectorFragmentContainer;

  private ActivityKelinPhotoSelectorPhotoCommonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flKelinPhotoSelectorFragmentContainer) {
    this.rootView = rootView;
    this.flKelinPhotoSelectorFragmentContainer = flKelinPhotoSelectorFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKelinPhotoSelectorPhotoCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKelinPhotoSelectorPhotoCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches explicitly below; attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_kelin_photo_selector_photo_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKelinPhotoSelectorPhotoCommonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here; a root that is not a FrameLayout makes this cast throw
    // ClassCastException.
    FrameLayout flKelinPhotoSelectorFragmentContainer = (FrameLayout) rootView;

    return new ActivityKelinPhotoSelectorPhotoCommonBinding((FrameLayout) rootView,
        flKelinPhotoSelectorFragmentContainer);
  }
}
