/*
 * Binds an empty-state layout in which the ConstraintLayout root doubles as the errorView field,
 * alongside an icon and a tips text view. bind takes the root as errorView without a lookup and
 * then searches for the two children, throwing with the id of the first one missing. inflate
 * creates the root detached, optionally adds it to a parent, and hands it to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTips;

  private LayoutPersonDetailEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonDetailEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the error view.
      ConstraintLayout errorView = (ConstraintLayout) rootView;

      // The errorView cast has already run, so a root that is not a ConstraintLayout fails with
      // ClassCastException before ivIcon is searched; in a returned instance errorView and getRoot
      // return the same object.
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      // rootView is cast a second time here only to match the constructor's parameter type.
      return new LayoutPersonDetailEmptyBinding((ConstraintLayout) rootView, errorView, ivIcon,
          tvTips);
    }
    // Reached only from a break, when id holds R.id.ivIcon or R.id.tvTips, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPersonDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the root detached while parent supplies its layout params; addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_person_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
