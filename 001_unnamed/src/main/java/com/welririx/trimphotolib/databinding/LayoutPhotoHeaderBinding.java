/*
 * Wraps the layout_photo_header layout: a FrameLayout root holding one AppCompatTextView, tvDate.
 * bind requires tvDate to be present and otherwise throws a NullPointerException that names its
 * ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPhotoHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatTextView tvDate;

  private LayoutPhotoHeaderBinding(FrameLayout rootView, AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutPhotoHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPhotoHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated detached and added to parent afterwards, and only when
    // attachToParent is true. A null parent with attachToParent true would throw in addView.
    View root = inflater.inflate(R.layout.layout_photo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPhotoHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvDate;
      AppCompatTextView tvDate = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other class throws a
      // ClassCastException.
      return new LayoutPhotoHeaderBinding((FrameLayout) rootView, tvDate);
    }
    // Only tvDate is looked up, so any failure message names R.id.tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
