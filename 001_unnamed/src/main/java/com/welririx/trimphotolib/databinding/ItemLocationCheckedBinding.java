/*
 * Binds the item_location_checked layout, whose root is a ConstraintLayout, to three
 * AppCompatTextView children. inflate feeds the new root into bind, which resolves the three IDs
 * in order. bind then either returns a binding with all three fields set or throws for the first
 * ID it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemLocationCheckedBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView tvChecked;

  public final AppCompatTextView tvLocation;

  public final AppCompatTextView tvLocationDetail;

  private ItemLocationCheckedBinding(ConstraintLayout rootView,
      AppCompatTextView tvChecked, AppCompatTextView tvLocation,
      AppCompatTextView tvLocationDetail) {
    this.rootView = rootView;
    this.tvChecked = tvChecked;
    this.tvLocation = tvLocation;
    this.tvLocationDetail = tvLocationDetail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLocationCheckedBinding inflate(LayoutInflater inflater) {
    // Leaves the item detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  public static ItemLocationCheckedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The method always returns the item root. The caller's parent receives it only through
    // addView, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_location_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLocationCheckedBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If tvChecked is present but tvLocation is not, the break leaves id as R.id.tvLocation, and
    // tvLocationDetail is never looked up.
    missingId: {
      id = R.id.tvChecked;
      AppCompatTextView tvChecked = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      AppCompatTextView tvLocation = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationDetail;
      AppCompatTextView tvLocationDetail = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLocationDetail == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a ConstraintLayout.
      return new ItemLocationCheckedBinding((ConstraintLayout) rootView, tvChecked, tvLocation,
          tvLocationDetail);
    }
    // The local String has the same name as the block label, which Java allows because labels form
    // a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
