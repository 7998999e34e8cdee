/*
 * Wraps the layout_media_info_detail layout, whose root is itself a MediaDetailInfoView. getRoot
 * and mMediaInfoView therefore return the same object, and bind performs no ID lookups.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.MediaDetailInfoView;

import unnamed.ViewBinding;

public final class LayoutMediaInfoDetailBinding implements ViewBinding {
  private final MediaDetailInfoView rootView;

  public final MediaDetailInfoView mMediaInfoView;

  private LayoutMediaInfoDetailBinding(MediaDetailInfoView rootView,
      MediaDetailInfoView mMediaInfoView) {
    this.rootView = rootView;
    this.mMediaInfoView = mMediaInfoView;
  }

  @Override
  public MediaDetailInfoView getRoot() {
    return rootView;
  }

  public static LayoutMediaInfoDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMediaInfoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_media_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMediaInfoDetailBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is any other view type.
    MediaDetailInfoView mMediaInfoView = (MediaDetailInfoView) rootView;

    return new LayoutMediaInfoDetailBinding((MediaDetailInfoView) rootView, mMediaInfoView);
  }
}
