/*
 * Binds the item_timezone layout: a ConstraintLayout root with two text views. The inflate
 * overloads create the layout, optionally add it to a parent, and pass the root to bind. bind
 * looks up tvSelected, then tvTimeZone, and returns a binding only if both are present; otherwise
 * it throws with the missing view's name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemTimezoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSelected;

  @NonNull
  public final AppCompatTextView tvTimeZone;

  private ItemTimezoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvSelected, @NonNull AppCompatTextView tvTimeZone) {
    this.rootView = rootView;
    this.tvSelected = tvSelected;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params based on parent without attaching;
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimezoneBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvSelected;
      AppCompatTextView tvSelected = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tvTimeZone;
      AppCompatTextView tvTimeZone = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTimeZone == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even though
      // both children were found.
      return new ItemTimezoneBinding((ConstraintLayout) rootView, tvSelected, tvTimeZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tvSelected absent, the message names tvSelected and tvTimeZone is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
