/*
 * Binds the holder_normal_item layout, whose ConstraintLayout root contains one GalleryImageView,
 * to typed fields. The inflate overloads inflate the layout and hand the root to bind. bind looks
 * up the image view and either builds the binding or throws naming the missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView;

public final class HolderNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalleryImageView ivImage;

  @NonNull
  public final ConstraintLayout rlContainer;

  private HolderNormalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalleryImageView ivImage, @NonNull ConstraintLayout rlContainer) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true
    // the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.holder_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNormalItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only iv_image is looked up. If it is absent the block is left with id still set to it, and
    // the exception below names it.
    missingId: {
      id = R.id.iv_image;
      GalleryImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // rlContainer is the root itself, not a child found by id, so rlContainer and getRoot()
      // return the same object. A root that is not a ConstraintLayout fails this cast.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      return new HolderNormalItemBinding((ConstraintLayout) rootView, ivImage, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
