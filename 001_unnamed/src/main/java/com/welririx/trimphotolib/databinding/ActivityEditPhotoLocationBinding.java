/*
 * Binds the activity_edit_photo_location layout to typed references for six child views, among
 * them a map view and a frame container. inflate builds the view tree and passes its root to bind,
 * and bind can also be called on a root inflated elsewhere. The lookups run in a fixed order, and
 * the holder is created only when all six are found, so a caller never sees a partly filled
 * binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.location.views.EditLocationNearByListLayout;
import com.welririx.trimphotolib.views.TitleBar;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityEditPhotoLocationBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class; getRoot returns it
   * unchanged.
   */
  private final CoordinatorLayout rootView;

  public final PressedTextView ivPosition;

  public final EditLocationNearByListLayout layoutBottomOperation;

  public final FrameLayout mContainer;

  public final MapView mMapView;

  public final TitleBar titleBar;

  public final AppCompatImageView tvPositionMark;

  private ActivityEditPhotoLocationBinding(CoordinatorLayout rootView, PressedTextView ivPosition,
      EditLocationNearByListLayout layoutBottomOperation, FrameLayout mContainer, MapView mMapView,
      TitleBar titleBar, AppCompatImageView tvPositionMark) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.layoutBottomOperation = layoutBottomOperation;
    this.mContainer = mContainer;
    this.mMapView = mMapView;
    this.titleBar = titleBar;
    this.tvPositionMark = tvPositionMark;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityEditPhotoLocationBinding inflate(LayoutInflater inflater) {
    // A null parent means no layout params are taken from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityEditPhotoLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null whenever attachToParent is
    // true, or that call throws.
    View root = inflater.inflate(R.layout.activity_edit_photo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditPhotoLocationBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId:
    {
      id = R.id.ivPosition;
      PressedTextView ivPosition = ViewFinder.find(id, rootView);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      EditLocationNearByListLayout layoutBottomOperation = ViewFinder.find(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.mContainer;
      FrameLayout mContainer = ViewFinder.find(id, rootView);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mMapView = ViewFinder.find(id, rootView);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvPositionMark;
      AppCompatImageView tvPositionMark = ViewFinder.find(id, rootView);
      if (tvPositionMark == null) {
        break missingId;
      }

      // Runs only after all six lookups returned non-null, so every public field is set; a root
      // that is not a CoordinatorLayout fails at this cast with ClassCastException.
      return new ActivityEditPhotoLocationBinding((CoordinatorLayout) rootView, ivPosition,
          layoutBottomOperation, mContainer, mMapView, titleBar, tvPositionMark);
    }
    // id keeps the value assigned before the failed lookup; with mMapView missing, for example,
    // the message names R.id.mMapView, and titleBar and tvPositionMark are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
