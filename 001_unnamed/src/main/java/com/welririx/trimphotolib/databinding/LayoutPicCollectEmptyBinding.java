/*
 * Binds the layout_pic_collect_empty layout, a ConstraintLayout root with an icon and a tips text.
 * The root is exposed twice, as rootView and as clEmpty. bind first casts the root, then looks up
 * ivIcon and tvTips in order, and throws a NullPointerException that names the first one missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPicCollectEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  public final ConstraintLayout clEmpty;

  public final AppCompatImageView ivIcon;

  public final AppCompatTextView tvTips;

  private LayoutPicCollectEmptyBinding(ConstraintLayout rootView, ConstraintLayout clEmpty,
      AppCompatImageView ivIcon, AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutPicCollectEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPicCollectEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pic_collect_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPicCollectEmptyBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException even if both child views exist.
      ConstraintLayout clEmpty = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so both fields end up holding
      // the same object.
      return new LayoutPicCollectEmptyBinding((ConstraintLayout) rootView, clEmpty, ivIcon, tvTips);
    }
    // Only ivIcon and tvTips can reach this point; the root itself never triggers the missing-ID
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
