/*
 * Binds the layout_media_detail_location layout: a ConstraintLayout root holding a LinearLayout, a
 * map view, four text views and a pressable icon view, each found by ID. inflate creates the view
 * tree, optionally attaches it, and then calls bind. bind resolves the seven IDs in a fixed order
 * and builds the binding only if all are present; otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutMediaDetailLocationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout layoutContent;

  /**
   * The binding only stores this map view reference and calls nothing on it. Any calls the map
   * view needs must come from the code that holds the binding.
   */
  public final MapView mMapView;

  public final AppCompatTextView tvAddLocation;

  public final AppCompatTextView tvEditLocation;

  public final AppCompatTextView tvLocation;

  public final AppCompatTextView tvLocationCoordinate;

  public final PressedTextView tvLocationIcon;

  private LayoutMediaDetailLocationBinding(ConstraintLayout rootView, LinearLayout layoutContent,
      MapView mMapView, AppCompatTextView tvAddLocation, AppCompatTextView tvEditLocation,
      AppCompatTextView tvLocation, AppCompatTextView tvLocationCoordinate,
      PressedTextView tvLocationIcon) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.mMapView = mMapView;
    this.tvAddLocation = tvAddLocation;
    this.tvEditLocation = tvEditLocation;
    this.tvLocation = tvLocation;
    this.tvLocationCoordinate = tvLocationCoordinate;
    this.tvLocationIcon = tvLocationIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the inflated root has no layout params from a container and
   * stays detached.
   */
  public static LayoutMediaDetailLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMediaDetailLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the inflated
    // root itself is returned for bind.
    View root = inflater.inflate(R.layout.layout_media_detail_location, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMediaDetailLocationBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Unlike the device-info binding, the root is not exposed as a separate field. It enters
      // only through the cast in the constructor call.
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewFinder.findView(id,rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mMapView = ViewFinder.findView(id,rootView);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.tvAddLocation;
      AppCompatTextView tvAddLocation = ViewFinder.findView(id,rootView);
      if (tvAddLocation == null) {
        break missingId;
      }

      id = R.id.tvEditLocation;
      AppCompatTextView tvEditLocation = ViewFinder.findView(id,rootView);
      if (tvEditLocation == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      AppCompatTextView tvLocation = ViewFinder.findView(id,rootView);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationCoordinate;
      AppCompatTextView tvLocationCoordinate = ViewFinder.findView(id,rootView);
      if (tvLocationCoordinate == null) {
        break missingId;
      }

      id = R.id.tvLocationIcon;
      PressedTextView tvLocationIcon = ViewFinder.findView(id,rootView);
      if (tvLocationIcon == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven lookups pass, so a root of the
      // wrong type shows up as ClassCastException only for an otherwise complete layout.
      return new LayoutMediaDetailLocationBinding((ConstraintLayout) rootView, layoutContent,
          mMapView, tvAddLocation, tvEditLocation, tvLocation, tvLocationCoordinate, tvLocationIcon);
    }
    // Turns the failing ID into its resource name so that the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
