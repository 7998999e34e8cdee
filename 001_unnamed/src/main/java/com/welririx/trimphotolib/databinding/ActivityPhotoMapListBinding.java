/*
 * Binds the activity_photo_map_list layout: a CoordinatorLayout root with two FrameLayouts, a
 * bottom operation view, a SmartRefreshLayout, a MultipleStatusView and a TitleBar. inflate
 * creates the tree and bind resolves each child by ID. bind returns a binding only if all six
 * children are found, and otherwise throws with the resource name of the first missing one.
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

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ActivityPhotoMapListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind's cast requires the layout's top element to be
   * a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final PhotoBottomOperationView layoutBottomOperation;

  /**
   * Unlike the persons screen, this SmartRefreshLayout is looked up under R.id.layoutRefresh, so
   * code shared between screens cannot assume one ID.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPhotoMapListBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityPhotoMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams. The explicit addView
    // attaches the root, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMapListBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Exiting with break keeps id at the failed lookup. For example, a layout without fl_List
    // leaves id as R.id.fl_List and the message reports that name.
    missingId: {
      // These two IDs use underscores, fl_content and fl_List, while the fields use camelCase.
      // Renaming the layout IDs means changing these R.id references, not the field names.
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
      PhotoBottomOperationView layoutBottomOperation = (PhotoBottomOperationView) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SmartRefreshLayout layoutRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findChildViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // The arguments are passed in constructor order. flContent and flList share the FrameLayout
      // type, so swapping them would still compile.
      return new ActivityPhotoMapListBinding((CoordinatorLayout) rootView, flContent, flList,
          layoutBottomOperation, layoutRefresh, multiplyView, titleBar);
    }
    // Only reachable through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
