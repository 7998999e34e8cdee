/*
 * Gives typed access to the root and four children of the item_perview_person layout: two
 * RoundImageViews, a FrameLayout and a text view. The inflate overloads inflate the layout and
 * pass the view to bind. bind looks up each child in turn and builds the immutable binding. It
 * throws NullPointerException naming the first child it cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemPerviewPersonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RoundImageView ivPersonImg;

  public final FrameLayout layoutPersonHide;

  public final RoundImageView mPersonMask;

  public final AppCompatTextView tvPersonName;

  private ItemPerviewPersonBinding(ConstraintLayout rootView, RoundImageView ivPersonImg,
      FrameLayout layoutPersonHide, RoundImageView mPersonMask, AppCompatTextView tvPersonName) {
    this.rootView = rootView;
    this.ivPersonImg = ivPersonImg;
    this.layoutPersonHide = layoutPersonHide;
    this.mPersonMask = mPersonMask;
    this.tvPersonName = tvPersonName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPerviewPersonBinding inflate(LayoutInflater inflater) {
    // The root is returned detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ItemPerviewPersonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so a given parent can still supply layout params, and addView attaches the
    // view only when asked. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_perview_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPerviewPersonBinding bind(View rootView) {
    int id;
    // Each null result breaks to the throw below, and id holds that view's ID. For example, if
    // layoutPersonHide is absent, mPersonMask and tvPersonName are not searched and the message
    // names layoutPersonHide.
    missingId: {
      id = R.id.ivPersonImg;
      RoundImageView ivPersonImg = ViewFinder.findChildViewById(id, rootView);
      if (ivPersonImg == null) {
        break missingId;
      }

      id = R.id.layoutPersonHide;
      FrameLayout layoutPersonHide = ViewFinder.findChildViewById(id, rootView);
      if (layoutPersonHide == null) {
        break missingId;
      }

      id = R.id.mPersonMask;
      RoundImageView mPersonMask = ViewFinder.findChildViewById(id, rootView);
      if (mPersonMask == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      AppCompatTextView tvPersonName = ViewFinder.findChildViewById(id, rootView);
      if (tvPersonName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all four lookups. A root of another type therefore
      // gets past them and then throws ClassCastException.
      return new ItemPerviewPersonBinding((ConstraintLayout) rootView, ivPersonImg, layoutPersonHide,
          mPersonMask, tvPersonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
