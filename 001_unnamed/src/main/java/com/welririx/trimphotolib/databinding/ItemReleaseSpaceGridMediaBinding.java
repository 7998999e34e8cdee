/*
 * Binds the item_release_space_grid_media layout, whose root is a LocalPhotoSquareFrameLayout
 * holding seven child views: two image views, a FrameLayout, a plain View, two text views and a
 * LinearLayout. The inflate overloads create the hierarchy detached and optionally add it to a
 * parent before handing the root to bind. bind resolves the children one by one in field order,
 * keeping the id of the current lookup in a local, and builds the binding only after the last
 * lookup succeeds. Any missing child stops binding with a NullPointerException that names that
 * child's resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoSquareFrameLayout;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemReleaseSpaceGridMediaBinding implements ViewBinding {
  @NonNull
  private final LocalPhotoSquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckbox;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final FrameLayout mediaContent;

  /**
   * Declared as a plain View, so any view type at this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View thumbOverlay;

  @NonNull
  public final AppCompatTextView tvBadge;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final LinearLayout videoInfoGroup;

  private ItemReleaseSpaceGridMediaBinding(@NonNull LocalPhotoSquareFrameLayout rootView,
      @NonNull AppCompatImageView ivCheckbox, @NonNull AppCompatImageView ivThumb,
      @NonNull FrameLayout mediaContent, @NonNull View thumbOverlay,
      @NonNull AppCompatTextView tvBadge, @NonNull AppCompatTextView tvDuration,
      @NonNull LinearLayout videoInfoGroup) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.ivThumb = ivThumb;
    this.mediaContent = mediaContent;
    this.thumbOverlay = thumbOverlay;
    this.tvBadge = tvBadge;
    this.tvDuration = tvDuration;
    this.videoInfoGroup = videoInfoGroup;
  }

  @Override
  @NonNull
  public LocalPhotoSquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseSpaceGridMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseSpaceGridMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_release_space_grid_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseSpaceGridMediaBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivCheckbox;
      AppCompatImageView ivCheckbox = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      AppCompatImageView ivThumb = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.mediaContent;
      FrameLayout mediaContent = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (mediaContent == null) {
        break missingId;
      }

      id = R.id.thumbOverlay;
      // No cast is needed here because the field type is View; only a null result stops binding.
      View thumbOverlay = ViewFinder.findChildViewById(id, rootView);
      if (thumbOverlay == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      AppCompatTextView tvBadge = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.videoInfoGroup;
      LinearLayout videoInfoGroup = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (videoInfoGroup == null) {
        break missingId;
      }

      // All seven lookups have passed; the root cast is the last check and throws
      // ClassCastException if the layout root has a different class.
      return new ItemReleaseSpaceGridMediaBinding((LocalPhotoSquareFrameLayout) rootView,
          ivCheckbox, ivThumb, mediaContent, thumbOverlay, tvBadge, tvDuration, videoInfoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only videoInfoGroup is absent, the six earlier lookups succeed, id ends as
    // R.id.videoInfoGroup, and that resource name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
