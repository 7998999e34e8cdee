/*
 * Wraps the holder_aipicture_item layout, whose root is a FrameLayout, in an object with typed
 * fields. bind looks up the image view and the tag text by id and throws on the first missing one.
 * The rlContainer field is the root itself, so it and getRoot return the same object.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class HolderAipictureItemBinding implements RootViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GalleryImageView ivImage;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final AppCompatTextView tvSearchSimilarTag;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private HolderAipictureItemBinding(@NonNull FrameLayout rootView,
      @NonNull GalleryImageView ivImage, @NonNull FrameLayout rlContainer,
      @NonNull AppCompatTextView tvSearchSimilarTag) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlContainer = rlContainer;
    this.tvSearchSimilarTag = tvSearchSimilarTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAipictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the item root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAipictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, shapes layout params, but attach is false so inflate returns the
    // item root that bind requires; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.holder_aipicture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAipictureItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      GalleryImageView ivImage = (GalleryImageView) ViewFinder.findView(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself serves as rlContainer, and a root that is
      // not a FrameLayout throws ClassCastException.
      FrameLayout rlContainer = (FrameLayout) rootView;

      // id moves past the container step straight to the next looked-up view, so a failure here
      // reports tvSearchSimilarTag.
      id = R.id.tvSearchSimilarTag;
      AppCompatTextView tvSearchSimilarTag = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvSearchSimilarTag == null) {
        break missingId;
      }

      return new HolderAipictureItemBinding((FrameLayout) rootView, ivImage, rlContainer,
          tvSearchSimilarTag);
    }
    // Builds the exception message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
