/*
 * Maps the holder_select_cover_item layout, a ConstraintLayout root with one GalleryImageView
 * child, onto typed fields. Inflation through either inflate overload ends in bind, which
 * validates the child and constructs the binding. Callers get either a fully populated instance or
 * a NullPointerException naming the missing view.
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

public final class HolderSelectCoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalleryImageView ivImage;

  @NonNull
  public final ConstraintLayout rlContainer;

  private HolderSelectCoverItemBinding(@NonNull ConstraintLayout rootView,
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
  public static HolderSelectCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSelectCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding the root to it happens in the next step
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_select_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSelectCoverItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing iv_image breaks out here and skips the constructor; the id already stored is
    // reported below.
    missingId: {
      id = R.id.iv_image;
      GalleryImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // No lookup is needed for the container: it is the root, so rlContainer and getRoot() are
      // one object.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      return new HolderSelectCoverItemBinding((ConstraintLayout) rootView, ivImage, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
