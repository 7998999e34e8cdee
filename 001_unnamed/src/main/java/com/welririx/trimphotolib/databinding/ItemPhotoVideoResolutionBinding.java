/*
 * Gives typed access to the item_photo_video_resolution layout, whose root is itself the only view
 * exposed. The inflate overloads inflate it and pass it to bind, which checks for null and casts
 * the root without any child lookups.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class ItemPhotoVideoResolutionBinding implements ViewBinding {
  private final PressedTextView rootView;

  /**
   * This is the same object as rootView, because the layout's root is the text view.
   */
  public final PressedTextView tvName;

  private ItemPhotoVideoResolutionBinding(PressedTextView rootView, PressedTextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  public PressedTextView getRoot() {
    return rootView;
  }

  public static ItemPhotoVideoResolutionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPhotoVideoResolutionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_video_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPhotoVideoResolutionBinding bind(View rootView) {
    // This is the only failure reported by name here, and the message is the parameter name rather
    // than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a PressedTextView, this throws ClassCastException.
    PressedTextView tvName = (PressedTextView) rootView;

    return new ItemPhotoVideoResolutionBinding((PressedTextView) rootView, tvName);
  }
}
