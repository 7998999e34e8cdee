/*
 * Binds the holder_simple_item layout, whose root is a LocalPhotoSquareFrameLayout containing a
 * GallerySimpleImageView, to typed fields. inflate creates the tree and delegates to bind. bind
 * checks for the image view before building the binding, and throws with the view's resource name
 * when it is missing. getRoot returns the root as its own type instead of View.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoSquareFrameLayout;
import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView;

public final class HolderSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LocalPhotoSquareFrameLayout rootView;

  @NonNull
  public final GallerySimpleImageView ivImage;

  @NonNull
  public final LocalPhotoSquareFrameLayout rlContainer;

  private HolderSimpleItemBinding(@NonNull LocalPhotoSquareFrameLayout rootView,
      @NonNull GallerySimpleImageView ivImage, @NonNull LocalPhotoSquareFrameLayout rlContainer) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public LocalPhotoSquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the new root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true it is added with addView,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.holder_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSimpleItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // iv_image is the only required lookup. If it is null the block exits with id holding it.
    missingId: {
      id = R.id.iv_image;
      GallerySimpleImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The container is the root cast to LocalPhotoSquareFrameLayout, so rlContainer and
      // getRoot() return the same view. A root of another type fails this cast.
      LocalPhotoSquareFrameLayout rlContainer = (LocalPhotoSquareFrameLayout) rootView;

      return new HolderSimpleItemBinding((LocalPhotoSquareFrameLayout) rootView, ivImage,
          rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
