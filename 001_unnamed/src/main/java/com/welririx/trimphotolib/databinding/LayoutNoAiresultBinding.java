/*
 * Binds the no-result layout: a ConstraintLayout root that also serves as errorView, an icon and
 * two text views for a tip title and detail. Both inflate overloads inflate the layout and end in
 * bind. bind resolves the three children by id and throws a NullPointerException naming the first
 * one that is not found.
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

public final class LayoutNoAiresultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTipDetail;

  @NonNull
  public final AppCompatTextView tvTipTitle;

  private LayoutNoAiresultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvTipDetail, @NonNull AppCompatTextView tvTipTitle) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivIcon = ivIcon;
    this.tvTipDetail = tvTipDetail;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoAiresultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoAiresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; addView does it when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_no_airesult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoAiresultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // errorView aliases the root and is cast before any id is assigned. A root that is not a
      // ConstraintLayout throws a ClassCastException before any child is searched. Every break
      // comes after an id is set, so id is always assigned when the message is built.
      ConstraintLayout errorView = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      // tvTipDetail is searched before tvTipTitle. If both are missing, only tvTipDetail is
      // reported.
      id = R.id.tvTipDetail;
      AppCompatTextView tvTipDetail = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTipDetail == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      AppCompatTextView tvTipTitle = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new LayoutNoAiresultBinding((ConstraintLayout) rootView, errorView, ivIcon,
          tvTipDetail, tvTipTitle);
    }
    // For example, if ivIcon is found but tvTipDetail is not, id holds R.id.tvTipDetail and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
