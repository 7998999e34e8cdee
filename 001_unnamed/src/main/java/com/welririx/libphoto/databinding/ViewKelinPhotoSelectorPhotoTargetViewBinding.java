/*
 * Binds the view_kelin_photo_selector_photo_target_view layout, a RelativeLayout root with a GIF
 * image view, a SubsamplingScaleImageView for photos and a ProgressBar. The inflate overloads
 * create the root and pass it to bind. bind finds the three views in order and throws with the
 * resource name of the first one absent, so a returned binding always holds all three.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welririx.libphoto.R;

import unnamed.ViewFinder;

public final class ViewKelinPhotoSelectorPhotoTargetViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView ivKelinPhotoSelectorGifView;

  /**
   * Uses the same id name as the photo view in the picture holder binding but is cast to
   * SubsamplingScaleImageView, so in this layout that id must belong to such a view.
   */
  public final SubsamplingScaleImageView ivKelinPhotoSelectorPhotoView;

  public final ProgressBar pbKelinPhotoSelectorProgress;

  private ViewKelinPhotoSelectorPhotoTargetViewBinding(RelativeLayout rootView,
      AppCompatImageView ivKelinPhotoSelectorGifView,
      SubsamplingScaleImageView ivKelinPhotoSelectorPhotoView,
      ProgressBar pbKelinPhotoSelectorProgress) {
    this.rootView = rootView;
    this.ivKelinPhotoSelectorGifView = ivKelinPhotoSelectorGifView;
    this.ivKelinPhotoSelectorPhotoView = ivKelinPhotoSelectorPhotoView;
    this.pbKelinPhotoSelectorProgress = pbKelinPhotoSelectorProgress;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewKelinPhotoSelectorPhotoTargetViewBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewKelinPhotoSelectorPhotoTargetViewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_kelin_photo_selector_photo_target_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewKelinPhotoSelectorPhotoTargetViewBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The GIF view is checked first, then the photo view, then the progress bar, and the first
      // absent one ends the search.
      id = R.id.ivKelinPhotoSelectorGifView;
      AppCompatImageView ivKelinPhotoSelectorGifView = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (ivKelinPhotoSelectorGifView == null) {
        break missingId;
      }

      id = R.id.ivKelinPhotoSelectorPhotoView;
      SubsamplingScaleImageView ivKelinPhotoSelectorPhotoView = (SubsamplingScaleImageView) ViewFinder.findView(id, rootView);
      if (ivKelinPhotoSelectorPhotoView == null) {
        break missingId;
      }

      id = R.id.pbKelinPhotoSelectorProgress;
      ProgressBar pbKelinPhotoSelectorProgress = (ProgressBar) ViewFinder.findView(id, rootView);
      if (pbKelinPhotoSelectorProgress == null) {
        break missingId;
      }

      // A root other than a RelativeLayout throws ClassCastException here.
      return new ViewKelinPhotoSelectorPhotoTargetViewBinding((RelativeLayout) rootView,
          ivKelinPhotoSelectorGifView, ivKelinPhotoSelectorPhotoView, pbKelinPhotoSelectorProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers can never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
