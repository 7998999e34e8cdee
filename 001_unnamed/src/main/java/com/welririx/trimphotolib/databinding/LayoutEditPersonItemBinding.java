/*
 * Binds layout_edit_person_item, whose root is a FrameLayout, to six typed children, among them
 * two RoundImageView views and an inner FrameLayout. The inflate overloads build the tree and pass
 * it to bind. bind finds each child by id in a fixed order and returns a binding only when every
 * lookup is non-null; otherwise it throws with the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutEditPersonItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final RoundImageView ivPerson;

  @NonNull
  public final RoundImageView ivPersonMask;

  /**
   * An inner FrameLayout found by id, distinct from the root FrameLayout held in rootView.
   */
  @NonNull
  public final FrameLayout layoutPersonHide;

  @NonNull
  public final AppCompatTextView tvName;

  private LayoutEditPersonItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivBottom, @NonNull RoundImageView ivPerson,
      @NonNull RoundImageView ivPersonMask, @NonNull FrameLayout layoutPersonHide,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivBottom = ivBottom;
    this.ivPerson = ivPerson;
    this.ivPersonMask = ivPersonMask;
    this.layoutPersonHide = layoutPersonHide;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false here, so attachToParent true with a null parent fails at
    // addView instead of being ignored.
    View root = inflater.inflate(R.layout.layout_edit_person_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditPersonItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = (ImageView) ViewFinder.find(id, rootView);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      ImageView ivBottom = (ImageView) ViewFinder.find(id, rootView);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivPerson;
      RoundImageView ivPerson = (RoundImageView) ViewFinder.find(id, rootView);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.ivPersonMask;
      RoundImageView ivPersonMask = (RoundImageView) ViewFinder.find(id, rootView);
      if (ivPersonMask == null) {
        break missingId;
      }

      id = R.id.layoutPersonHide;
      FrameLayout layoutPersonHide = (FrameLayout) ViewFinder.find(id, rootView);
      if (layoutPersonHide == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // All six lookups have succeeded at this point. The root is cast to FrameLayout and each
      // child is handed to the private constructor in field order.
      return new LayoutEditPersonItemBinding((FrameLayout) rootView, ivAction, ivBottom, ivPerson,
              ivPersonMask, layoutPersonHide, tvName);
    }
    // Reached only through a break. For example, a tree lacking both ivPersonMask and tvName
    // reports ivPersonMask, the earlier lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
