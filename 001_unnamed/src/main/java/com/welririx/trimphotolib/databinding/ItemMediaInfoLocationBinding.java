/*
 * Gives typed access to the item_media_info_location layout, whose root is a LinearLayout with two
 * required children. The inflate overloads inflate the layout and delegate to bind. bind casts the
 * root, looks up each child, and throws naming the first absent ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemMediaInfoLocationBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root rather than finding a child.
   */
  public final LinearLayout layoutLocation;

  public final AppCompatTextView tvLocation;

  public final PressedTextView tvLocationIcon;

  private ItemMediaInfoLocationBinding(LinearLayout rootView, LinearLayout layoutLocation,
      AppCompatTextView tvLocation, PressedTextView tvLocationIcon) {
    this.rootView = rootView;
    this.layoutLocation = layoutLocation;
    this.tvLocation = tvLocation;
    this.tvLocationIcon = tvLocationIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMediaInfoLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMediaInfoLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then calling addView keeps parent layout params and returns the
    // root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_media_info_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMediaInfoLocationBinding bind(View rootView) {
    int id;
    // The first null lookup breaks out of the block, and id keeps that view's ID. For example, a
    // missing tvLocation is reported and tvLocationIcon is never looked up.
    missingId: {
      // If the root is not a LinearLayout, this throws ClassCastException before either lookup
      // runs.
      LinearLayout layoutLocation = (LinearLayout) rootView;
      id = R.id.tvLocation;
      AppCompatTextView tvLocation = ViewFinder.findChildViewById(id, rootView);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationIcon;
      PressedTextView tvLocationIcon = ViewFinder.findChildViewById(id, rootView);
      if (tvLocationIcon == null) {
        break missingId;
      }

      return new ItemMediaInfoLocationBinding((LinearLayout) rootView, layoutLocation, tvLocation,
          tvLocationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
