/*
 * Binds the holder_kelin_photo_selector_picture layout, a RelativeLayout root, to a
 * PhotoImageView, a PhotoMask, a checker RelativeLayout with a TextView, and a video-duration
 * TextView. Callers inflate it with or without a parent, or bind a root that already exists. Every
 * path runs through bind, which resolves the five ids in order and either returns a fully
 * populated binding or throws at the first missing one.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kelin.photoselector.widget.PhotoImageView;
import com.kelin.photoselector.widget.PhotoMask;
import com.welririx.libphoto.R;

import unnamed.ViewFinder;

public final class HolderKelinPhotoSelectorPictureBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * bind casts the found view to PhotoImageView, so the layout must declare this id with that
   * class, or binding throws ClassCastException.
   */
  public final PhotoImageView ivKelinPhotoSelectorPhotoView;

  public final PhotoMask pmKelinPhotoSelectorPhotoViewMask;

  public final RelativeLayout rlKelinPhotoSelectorChecker;

  public final TextView tvKelinPhotoSelectorChecker;

  public final TextView tvKelinPhotoSelectorVideoDuration;

  private HolderKelinPhotoSelectorPictureBinding(RelativeLayout rootView,
      PhotoImageView ivKelinPhotoSelectorPhotoView,
      PhotoMask pmKelinPhotoSelectorPhotoViewMask,
      RelativeLayout rlKelinPhotoSelectorChecker,
      TextView tvKelinPhotoSelectorChecker,
      TextView tvKelinPhotoSelectorVideoDuration) {
    this.rootView = rootView;
    this.ivKelinPhotoSelectorPhotoView = ivKelinPhotoSelectorPhotoView;
    this.pmKelinPhotoSelectorPhotoViewMask = pmKelinPhotoSelectorPhotoViewMask;
    this.rlKelinPhotoSelectorChecker = rlKelinPhotoSelectorChecker;
    this.tvKelinPhotoSelectorChecker = tvKelinPhotoSelectorChecker;
    this.tvKelinPhotoSelectorVideoDuration = tvKelinPhotoSelectorVideoDuration;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HolderKelinPhotoSelectorPictureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HolderKelinPhotoSelectorPictureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed to LayoutInflater, so the returned view is the inflated root.
    // Attaching, if requested, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_kelin_photo_selector_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HolderKelinPhotoSelectorPictureBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivKelinPhotoSelectorPhotoView;
      // A view found under this id but of another class throws ClassCastException here instead of
      // counting as missing.
      PhotoImageView ivKelinPhotoSelectorPhotoView = (PhotoImageView) ViewFinder.findView(id, rootView);
      if (ivKelinPhotoSelectorPhotoView == null) {
        break missingId;
      }

      id = R.id.pmKelinPhotoSelectorPhotoViewMask;
      PhotoMask pmKelinPhotoSelectorPhotoViewMask = (PhotoMask) ViewFinder.findView(id, rootView);
      if (pmKelinPhotoSelectorPhotoViewMask == null) {
        break missingId;
      }

      id = R.id.rlKelinPhotoSelectorChecker;
      RelativeLayout rlKelinPhotoSelectorChecker = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlKelinPhotoSelectorChecker == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorChecker;
      TextView tvKelinPhotoSelectorChecker = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorChecker == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorVideoDuration;
      TextView tvKelinPhotoSelectorVideoDuration = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorVideoDuration == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new HolderKelinPhotoSelectorPictureBinding((RelativeLayout) rootView,
          ivKelinPhotoSelectorPhotoView, pmKelinPhotoSelectorPhotoViewMask,
          rlKelinPhotoSelectorChecker, tvKelinPhotoSelectorChecker, tvKelinPhotoSelectorVideoDuration);
    }
    // getResourceName turns the id kept from the failed lookup into its full resource name, which
    // forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
