/*
 * Inflates or wraps the holder_gallery_item_old view tree over a FrameLayout root and resolves
 * seven required children by ID: a PhotoImageView, two LinearLayouts, three PressedTextViews and
 * an AppCompatTextView. rlContainer is the root itself rather than a found child. Both inflate
 * overloads end in bind, so callers get either every field filled or a NullPointerException naming
 * the first absent ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoImageView;

public final class HolderGalleryItemOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoImageView ivImage;

  @NonNull
  public final LinearLayout livePhotoTag;

  /**
   * Refers to the same object as the root returned by getRoot, since bind casts the root instead
   * of looking this view up.
   */
  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final PressedTextView tvCheck;

  @NonNull
  public final PressedTextView tvCollectStatus;

  @NonNull
  public final PressedTextView tvDownloadStatus;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  @NonNull
  public final LinearLayout videoTag;

  private HolderGalleryItemOldBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoImageView ivImage, @NonNull LinearLayout livePhotoTag,
      @NonNull FrameLayout rlContainer, @NonNull PressedTextView tvCheck,
      @NonNull PressedTextView tvCollectStatus, @NonNull PressedTextView tvDownloadStatus,
      @NonNull AppCompatTextView tvVideoDuration, @NonNull LinearLayout videoTag) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.livePhotoTag = livePhotoTag;
    this.rlContainer = rlContainer;
    this.tvCheck = tvCheck;
    this.tvCollectStatus = tvCollectStatus;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvVideoDuration = tvVideoDuration;
    this.videoTag = videoTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGalleryItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGalleryItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; a non-null parent only provides layout
    // params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.holder_gallery_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderGalleryItemOldBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so on break it names the first missing view; for example, a
    // layout lacking videoTag passes the six earlier checks and reports R.id.videoTag.
    missingId: {
      id = R.id.iv_image;
      PhotoImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.livePhotoTag;
      LinearLayout livePhotoTag = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoTag == null) {
        break missingId;
      }

      // Cast after the livePhotoTag lookup, so a non-FrameLayout root throws ClassCastException
      // only once the first two children have been found.
      FrameLayout rlContainer = (FrameLayout) rootView;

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

      id = R.id.tvVideoDuration;
      AppCompatTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.videoTag;
      LinearLayout videoTag = ViewBindings.findChildViewById(rootView, id);
      if (videoTag == null) {
        break missingId;
      }

      // The root is cast a second time here and passed as both rootView and rlContainer, so the
      // two fields share one object.
      return new HolderGalleryItemOldBinding((FrameLayout) rootView, ivImage, livePhotoTag,
          rlContainer, tvCheck, tvCollectStatus, tvDownloadStatus, tvVideoDuration, videoTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
