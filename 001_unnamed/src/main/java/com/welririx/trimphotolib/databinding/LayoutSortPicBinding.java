/*
 * Binds layout_sort_pic, a LinearLayout root with two SortItem children, layoutSortByAddTime and
 * layoutSortByTake. Both inflate forms end in bind, which requires both children and otherwise
 * throws, naming the missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SortItem;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSortPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SortItem layoutSortByAddTime;

  @NonNull
  public final SortItem layoutSortByTake;

  private LayoutSortPicBinding(@NonNull LinearLayout rootView,
      @NonNull SortItem layoutSortByAddTime, @NonNull SortItem layoutSortByTake) {
    this.rootView = rootView;
    this.layoutSortByAddTime = layoutSortByAddTime;
    this.layoutSortByTake = layoutSortByTake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSortPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSortPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned for bind; attaching, when
    // asked for, is done by addView below.
    View root = inflater.inflate(R.layout.layout_sort_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSortPicBinding bind(@NonNull View rootView) {
    SortItem layoutSortByAddTime;
    SortItem layoutSortByTake;
    int id;
    // The lookups run in a fixed order, so if both children are absent only layoutSortByAddTime is
    // reported.
    missingId: {
      id = R.id.layoutSortByAddTime;
      layoutSortByAddTime = (SortItem) ViewFinder.findView(R.id.layoutSortByAddTime, rootView);
      if (layoutSortByAddTime == null) {
        break missingId;
      }

      id = R.id.layoutSortByTake;
      layoutSortByTake = (SortItem) ViewFinder.findView(R.id.layoutSortByTake, rootView);
      if (layoutSortByTake == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new LayoutSortPicBinding((LinearLayout) rootView, layoutSortByAddTime, layoutSortByTake);
    }
    // Reports the missing child by resource name rather than by raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
