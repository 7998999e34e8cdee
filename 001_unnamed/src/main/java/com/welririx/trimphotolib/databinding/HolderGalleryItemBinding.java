/*
 * Inflates or wraps the holder_gallery_item view tree over a ConstraintLayout root and resolves
 * eight required children by ID: one PhotoImageView, five PressedTextViews and two
 * AppCompatTextViews. rlContainer is not looked up but is the root itself. Both inflate overloads
 * end in bind, which either returns a binding with every field set or throws naming the first ID
 * it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoImageView;

public final class HolderGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoImageView ivImage;

  @NonNull
  public final PressedTextView ivLive;

  @NonNull
  public final PressedTextView ivVideo;

  /**
   * Holds the same object that getRoot returns, because bind takes it from the root instead of
   * searching for it; it therefore can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final PressedTextView tvCheck;

  @NonNull
  public final PressedTextView tvCollectStatus;

  @NonNull
  public final PressedTextView tvDownloadStatus;

  @NonNull
  public final AppCompatTextView tvLive;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup has succeeded.
   */
  private HolderGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoImageView ivImage, @NonNull PressedTextView ivLive,
      @NonNull PressedTextView ivVideo, @NonNull ConstraintLayout rlContainer,
      @NonNull PressedTextView tvCheck, @NonNull PressedTextView tvCollectStatus,
      @NonNull PressedTextView tvDownloadStatus, @NonNull AppCompatTextView tvLive,
      @NonNull AppCompatTextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivLive = ivLive;
    this.ivVideo = ivVideo;
    this.rlContainer = rlContainer;
    this.tvCheck = tvCheck;
    this.tvCollectStatus = tvCollectStatus;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvLive = tvLive;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout params, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderGalleryItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Lookups run in a fixed order and each assigns id first, so the break leaves id at the first
    // absent view; for example, if tv_check is missing, iv_image, ivLive and ivVideo are found, id
    // stays at R.id.tv_check, and the message carries that resource name.
    missingId: {
      id = R.id.iv_image;
      PhotoImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLive;
      PressedTextView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      PressedTextView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here, before tv_check is ever searched for.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tv_check;
      PressedTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvCollectStatus;
      PressedTextView tvCollectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectStatus == null) {
        break missingId;
      }

      id = R.id.tvDownloadStatus;
      PressedTextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tvLive;
      AppCompatTextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      AppCompatTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      return new HolderGalleryItemBinding((ConstraintLayout) rootView, ivImage, ivLive, ivVideo,
          rlContainer, tvCheck, tvCollectStatus, tvDownloadStatus, tvLive, tvVideoDuration);
    }
    // Turns the numeric ID left by the break into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
