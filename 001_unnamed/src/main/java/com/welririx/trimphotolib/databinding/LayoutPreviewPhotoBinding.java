/*
 * Binds the photo preview layout, whose views inflate attaches directly under the caller's parent;
 * that parent then becomes the binding's root. bind looks up eleven children in a fixed order:
 * status and label texts, a loading indicator, the panorama and thumbnail status containers, a
 * content container and the GlideZoomImageView. The first lookup that comes back null stops the
 * search and raises an exception naming that id. Otherwise bind returns a binding that holds every
 * view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoToastLoadingIndicatorView;
import com.welririx.trimzoomimage.view.GlideZoomImageView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutPreviewPhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed and cast as an AppCompatTextView, as is ivThumbnailFailed.
   */
  @NonNull
  public final AppCompatTextView ivTest;

  @NonNull
  public final AppCompatTextView ivThumbnailFailed;

  @NonNull
  public final PhotoToastLoadingIndicatorView ivThumbnailGenerating;

  @NonNull
  public final LinearLayout layoutPanorama;

  @NonNull
  public final LinearLayout layoutThumbnailStatus;

  @NonNull
  public final FrameLayout layoutThumbnailStatusIcon;

  @NonNull
  public final FrameLayout mContentContainer;

  @NonNull
  public final FrameLayout mPanoramaCover;

  @NonNull
  public final AppCompatTextView tv360CoverTitle;

  @NonNull
  public final AppCompatTextView tvThumbnailStatus;

  /**
   * bind casts the found view to this type, so the view with this id must be a GlideZoomImageView
   * or a subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final GlideZoomImageView zoomImageView;

  /**
   * Private so that bindings come only from bind; the arguments follow the field declaration
   * order, root first.
   */
  private LayoutPreviewPhotoBinding(@NonNull View rootView, @NonNull AppCompatTextView ivTest,
      @NonNull AppCompatTextView ivThumbnailFailed,
      @NonNull PhotoToastLoadingIndicatorView ivThumbnailGenerating,
      @NonNull LinearLayout layoutPanorama, @NonNull LinearLayout layoutThumbnailStatus,
      @NonNull FrameLayout layoutThumbnailStatusIcon, @NonNull FrameLayout mContentContainer,
      @NonNull FrameLayout mPanoramaCover, @NonNull AppCompatTextView tv360CoverTitle,
      @NonNull AppCompatTextView tvThumbnailStatus, @NonNull GlideZoomImageView zoomImageView) {
    this.rootView = rootView;
    this.ivTest = ivTest;
    this.ivThumbnailFailed = ivThumbnailFailed;
    this.ivThumbnailGenerating = ivThumbnailGenerating;
    this.layoutPanorama = layoutPanorama;
    this.layoutThumbnailStatus = layoutThumbnailStatus;
    this.layoutThumbnailStatusIcon = layoutThumbnailStatusIcon;
    this.mContentContainer = mContentContainer;
    this.mPanoramaCover = mPanoramaCover;
    this.tv360CoverTitle = tv360CoverTitle;
    this.tvThumbnailStatus = tvThumbnailStatus;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check on the annotated parameter runs before inflating, so nothing is added
    // anywhere when it fails.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent, so its result is
    // ignored and parent is bound instead.
    inflater.inflate(R.layout.layout_preview_photo, parent);
    return LayoutPreviewPhotoBinding.bind(parent);
  }

  @NonNull
  public static LayoutPreviewPhotoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Each step sets id before its lookup, so the message below names the view that is missing.
      // With eleven steps, a missing zoomImageView is reached only after the ten earlier lookups
      // succeed.
      id = R.id.ivTest;
      AppCompatTextView ivTest = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ivThumbnailFailed;
      AppCompatTextView ivThumbnailFailed = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivThumbnailFailed == null) {
        break missingId;
      }

      id = R.id.ivThumbnailGenerating;
      PhotoToastLoadingIndicatorView ivThumbnailGenerating = (PhotoToastLoadingIndicatorView) ViewFinder.findChildViewById(id, rootView);
      if (ivThumbnailGenerating == null) {
        break missingId;
      }

      id = R.id.layoutPanorama;
      LinearLayout layoutPanorama = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutPanorama == null) {
        break missingId;
      }

      id = R.id.layoutThumbnailStatus;
      LinearLayout layoutThumbnailStatus = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutThumbnailStatus == null) {
        break missingId;
      }

      id = R.id.layoutThumbnailStatusIcon;
      FrameLayout layoutThumbnailStatusIcon = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutThumbnailStatusIcon == null) {
        break missingId;
      }

      id = R.id.mContentContainer;
      FrameLayout mContentContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (mContentContainer == null) {
        break missingId;
      }

      id = R.id.mPanoramaCover;
      FrameLayout mPanoramaCover = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (mPanoramaCover == null) {
        break missingId;
      }

      id = R.id.tv360CoverTitle;
      AppCompatTextView tv360CoverTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tv360CoverTitle == null) {
        break missingId;
      }

      id = R.id.tvThumbnailStatus;
      AppCompatTextView tvThumbnailStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvThumbnailStatus == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      GlideZoomImageView zoomImageView = (GlideZoomImageView) ViewFinder.findChildViewById(id, rootView);
      if (zoomImageView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views, so every field of the new binding is
      // non-null; rootView is stored uncast as a View.
      return new LayoutPreviewPhotoBinding(rootView, ivTest, ivThumbnailFailed,
          ivThumbnailGenerating, layoutPanorama, layoutThumbnailStatus, layoutThumbnailStatusIcon,
          mContentContainer, mPanoramaCover, tv360CoverTitle, tvThumbnailStatus, zoomImageView);
    }
    // id still holds the last identifier tried, which is the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
