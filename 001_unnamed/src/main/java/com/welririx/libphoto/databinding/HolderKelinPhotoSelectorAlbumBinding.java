/*
 * Binds the holder_kelin_photo_selector_album layout to public final fields: a LinearLayout root
 * with a checker image, a photo image, and name, path and count TextViews. Both inflate overloads
 * lead into bind, and the one-argument form inflates with no parent. bind finds the five views in
 * declaration order and stops at the first one not found, throwing a NullPointerException with
 * that view's resource name. Otherwise it builds the binding, so none of its fields is ever null.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.welririx.libphoto.R;

import unnamed.ViewFinder;

public final class HolderKelinPhotoSelectorAlbumBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Like the other fields, this is set once in the constructor and is reachable only through a
   * binding that bind has checked.
   */
  public final AppCompatImageView ivKelinPhotoSelectorAlbumChecker;

  public final AppCompatImageView ivKelinPhotoSelectorPhotoView;

  public final TextView tvKelinPhotoSelectorAlbumName;

  public final TextView tvKelinPhotoSelectorAlbumPath;

  public final TextView tvKelinPhotoSelectorCount;

  private HolderKelinPhotoSelectorAlbumBinding(LinearLayout rootView,
      AppCompatImageView ivKelinPhotoSelectorAlbumChecker,
      AppCompatImageView ivKelinPhotoSelectorPhotoView,
      TextView tvKelinPhotoSelectorAlbumName,
      TextView tvKelinPhotoSelectorAlbumPath,
      TextView tvKelinPhotoSelectorCount) {
    this.rootView = rootView;
    this.ivKelinPhotoSelectorAlbumChecker = ivKelinPhotoSelectorAlbumChecker;
    this.ivKelinPhotoSelectorPhotoView = ivKelinPhotoSelectorPhotoView;
    this.tvKelinPhotoSelectorAlbumName = tvKelinPhotoSelectorAlbumName;
    this.tvKelinPhotoSelectorAlbumPath = tvKelinPhotoSelectorAlbumPath;
    this.tvKelinPhotoSelectorCount = tvKelinPhotoSelectorCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HolderKelinPhotoSelectorAlbumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HolderKelinPhotoSelectorAlbumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false takes layout params from it without adding the view.
    // The addView afterwards keeps root pointing at the inflated view and not the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.holder_kelin_photo_selector_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HolderKelinPhotoSelectorAlbumBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The checker image is looked up first, so it is the one reported when the layout lacks
      // several views.
      id = R.id.ivKelinPhotoSelectorAlbumChecker;
      AppCompatImageView ivKelinPhotoSelectorAlbumChecker = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (ivKelinPhotoSelectorAlbumChecker == null) {
        break missingId;
      }

      id = R.id.ivKelinPhotoSelectorPhotoView;
      AppCompatImageView ivKelinPhotoSelectorPhotoView = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (ivKelinPhotoSelectorPhotoView == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorAlbumName;
      TextView tvKelinPhotoSelectorAlbumName = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorAlbumName == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorAlbumPath;
      TextView tvKelinPhotoSelectorAlbumPath = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorAlbumPath == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorCount;
      TextView tvKelinPhotoSelectorCount = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorCount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new HolderKelinPhotoSelectorAlbumBinding((LinearLayout) rootView,
          ivKelinPhotoSelectorAlbumChecker, ivKelinPhotoSelectorPhotoView,
          tvKelinPhotoSelectorAlbumName, tvKelinPhotoSelectorAlbumPath, tvKelinPhotoSelectorCount);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
