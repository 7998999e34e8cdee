/*
 * Exposes the holder_recyclebin_normal_item layout through typed fields: a ConstraintLayout root
 * and the GalleryImageView inside it. The inflate overloads and direct calls to bind meet in bind.
 * bind performs the one child lookup and either returns the binding or throws naming iv_image.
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

public final class HolderRecyclebinNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalleryImageView ivImage;

  @NonNull
  public final ConstraintLayout rlContainer;

  private HolderRecyclebinNormalItemBinding(@NonNull ConstraintLayout rootView,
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
  public static HolderRecyclebinNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecyclebinNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true it is added afterwards, and a
    // null parent then makes addView throw.
    View root = inflater.inflate(R.layout.holder_recyclebin_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecyclebinNormalItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If iv_image is not found below the root, control leaves this block and reaches the exception
    // with id set to that view.
    missingId: {
      id = R.id.iv_image;
      GalleryImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // rlContainer is simply the root cast again, so both fields refer to the same
      // ConstraintLayout.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      return new HolderRecyclebinNormalItemBinding((ConstraintLayout) rootView, ivImage, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
