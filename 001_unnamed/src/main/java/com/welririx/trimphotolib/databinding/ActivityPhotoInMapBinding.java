/*
 * Holds the activity_photo_in_map tree: a ConstraintLayout root plus four required children,
 * namely two PressedTextViews, the Tencent map SDK's MapView and a TitleBar. bind looks up each
 * child by ID and throws at the first one that is absent. The inflate overloads inflate the layout
 * and pass the fresh root to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ActivityPhotoInMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressedTextView ivPhotoList;

  @NonNull
  public final PressedTextView ivPosition;

  /**
   * This class only stores the MapView reference and does nothing else with it, so any setup of
   * the map is up to whoever holds the binding.
   */
  @NonNull
  public final MapView mMapView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPhotoInMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedTextView ivPhotoList, @NonNull PressedTextView ivPosition,
      @NonNull MapView mMapView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivPhotoList = ivPhotoList;
    this.ivPosition = ivPosition;
    this.mMapView = mMapView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoInMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoInMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the root. When attachToParent is true,
    // addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_in_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoInMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Lookups run in field order and stop at the first null. If ivPosition and titleBar were both
    // missing, the error would name ivPosition.
    missingId: {
      id = R.id.ivPhotoList;
      PressedTextView ivPhotoList = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivPhotoList == null) {
        break missingId;
      }

      id = R.id.ivPosition;
      PressedTextView ivPosition = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mMapView = (MapView) ViewFinder.findChildViewById(id, rootView);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass, so a wrong root
      // type surfaces here as ClassCastException.
      return new ActivityPhotoInMapBinding((ConstraintLayout) rootView, ivPhotoList, ivPosition,
          mMapView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
