/*
 * Gives typed access to the root and four children of the item_photo_in_map layout. The inflate
 * overloads inflate the layout and delegate to bind. bind resolves the children in declaration
 * order, and only when all four are present does it construct the immutable binding. Otherwise it
 * throws with the resource name of the first missing ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemPhotoInMapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RoundImageView ivPoster;

  public final FrameLayout layoutPoster;

  public final AppCompatTextView tvPhotoCount;

  public final AppCompatTextView tvTest;

  private ItemPhotoInMapBinding(ConstraintLayout rootView, RoundImageView ivPoster,
      FrameLayout layoutPoster, AppCompatTextView tvPhotoCount, AppCompatTextView tvTest) {
    this.rootView = rootView;
    this.ivPoster = ivPoster;
    this.layoutPoster = layoutPoster;
    this.tvPhotoCount = tvPhotoCount;
    this.tvTest = tvTest;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPhotoInMapBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ItemPhotoInMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so a parent can supply layout params, then added by hand on
    // request. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_photo_in_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPhotoInMapBinding bind(View rootView) {
    int id;
    // A null lookup breaks out here, leaving id on that view's ID. For example, a missing
    // tvPhotoCount is named in the message and tvTest is never searched.
    missingId: {
      id = R.id.ivPoster;
      RoundImageView ivPoster = ViewFinder.findChildViewById(id, rootView);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.layoutPoster;
      FrameLayout layoutPoster = ViewFinder.findChildViewById(id, rootView);
      if (layoutPoster == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      AppCompatTextView tvPhotoCount = ViewFinder.findChildViewById(id, rootView);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvTest;
      AppCompatTextView tvTest = ViewFinder.findChildViewById(id, rootView);
      if (tvTest == null) {
        break missingId;
      }

      // The root is cast only at the end. A root that is not a ConstraintLayout therefore throws
      // ClassCastException after all four children are found.
      return new ItemPhotoInMapBinding((ConstraintLayout) rootView, ivPoster, layoutPoster,
          tvPhotoCount, tvTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
