/*
 * Wraps the holder_picture_item layout, a ConstraintLayout root around one GalleryImageView, in
 * typed fields. inflate builds the view tree and passes its root to bind. bind can also be called
 * on a root inflated elsewhere, and either returns a complete binding or throws.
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

public final class HolderPictureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalleryImageView ivImage;

  @NonNull
  public final ConstraintLayout rlContainer;

  private HolderPictureItemBinding(@NonNull ConstraintLayout rootView,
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
  public static HolderPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent's layout params still apply. attachToParent
    // then triggers addView, and with a null parent that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPictureItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The single required child is iv_image. A null lookup jumps past the return to the error path
    // with id still pointing at it.
    missingId: {
      id = R.id.iv_image;
      GalleryImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The container field reuses the root rather than a child lookup, so rlContainer and
      // getRoot() share one object.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      return new HolderPictureItemBinding((ConstraintLayout) rootView, ivImage, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
