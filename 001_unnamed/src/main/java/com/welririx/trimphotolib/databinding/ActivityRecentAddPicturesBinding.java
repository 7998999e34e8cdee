/*
 * Ties the recent-added-pictures screen layout to typed references. inflate builds the view tree
 * from R.layout.activity_recent_add_pictures and passes its root to bind, which finds six child
 * views by ID and hands them to the private constructor. Both entry points end in that
 * constructor, so an instance either holds every view or does not exist. A layout lacking any of
 * the IDs makes bind throw.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityRecentAddPicturesBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the CoordinatorLayout type itself so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final PhotoBottomOperationView layoutBottomOperation;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityRecentAddPicturesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flList,
      @NonNull PhotoBottomOperationView layoutBottomOperation,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull MultipleStatusView multiplyView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flList = flList;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutRefresh = layoutRefresh;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentAddPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentAddPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // needs; parent is passed only to build matching layout params.
    View root = inflater.inflate(R.layout.activity_recent_add_pictures, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentAddPicturesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Assigning id before each lookup means that after a break it still holds the ID that was
      // not found.
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_List;
      FrameLayout flList = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flList == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation =
          (PhotoBottomOperationView) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SmartRefreshLayout layoutRefresh =
          (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView =
          (MultipleStatusView) ViewFinder.findChildViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view message.
      return new ActivityRecentAddPicturesBinding((CoordinatorLayout) rootView, flContent, flList,
          layoutBottomOperation, layoutRefresh, multiplyView, titleBar);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a readable
    // package:id/name form for the message, which callers see as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
