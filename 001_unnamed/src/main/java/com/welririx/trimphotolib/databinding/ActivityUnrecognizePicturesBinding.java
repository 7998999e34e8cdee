/*
 * Binds activity_unrecognize_pictures, the only layout here whose root is a CoordinatorLayout. It
 * exposes two FrameLayouts, a PhotoBottomOperationView, a SmartRefreshLayout, a
 * MultipleStatusView, a TitleBar and a TextView. inflate creates the tree without attaching it,
 * optionally adds it to a container, and passes it to bind, which resolves every required view
 * before building the holder. getRoot is typed as CoordinatorLayout, so callers get that type
 * without a cast.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;

public final class ActivityUnrecognizePicturesBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FrameLayout flContent;

  public final FrameLayout flList;

  public final PhotoBottomOperationView layoutBottomOperation;

  public final SmartRefreshLayout layoutRefresh;

  public final MultipleStatusView multiplyView;

  public final TitleBar titleBar;

  public final TextView tvEmpty;

  private ActivityUnrecognizePicturesBinding(CoordinatorLayout rootView, FrameLayout flContent,
      FrameLayout flList, PhotoBottomOperationView layoutBottomOperation,
      SmartRefreshLayout layoutRefresh, MultipleStatusView multiplyView, TitleBar titleBar,
      TextView tvEmpty) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flList = flList;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutRefresh = layoutRefresh;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be a CoordinatorLayout. The cast runs only after all seven lookups
   * succeed, so a wrong root type surfaces as ClassCastException rather than as a missing-view
   * error.
   */
  public static ActivityUnrecognizePicturesBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    // Seven views are required, and the first missing one in this order is the id reported. The ids
    // fl_content and fl_List differ in case, and both must match the layout exactly.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewFinder.findView(id, viewSource);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_List;
      FrameLayout flList = ViewFinder.findView(id, viewSource);
      if (flList == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation = ViewFinder.findView(id, viewSource);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SmartRefreshLayout layoutRefresh = ViewFinder.findView(id, viewSource);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.findView(id, viewSource);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findView(id, viewSource);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewFinder.findView(id, viewSource);
      if (tvEmpty == null) {
        break missingId;
      }

      // Only reached with all seven views non-null. flContent and flList share the FrameLayout
      // type, so swapping them in this argument list would still compile but wire each field to
      // the other view.
      return new ActivityUnrecognizePicturesBinding((CoordinatorLayout) view, flContent, flList,
          layoutBottomOperation, layoutRefresh, multiplyView, titleBar, tvEmpty);
    }
    // id is the last value assigned before the break, so it names the first missing view. An id
    // unknown to the resources makes getResourceName throw Resources.NotFoundException instead of
    // this NullPointerException.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * With a null container, the root's layout attributes have no parent to generate layout params
   * from.
   */
  public static ActivityUnrecognizePicturesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUnrecognizePicturesBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // Inflation stays detached so that bind receives the CoordinatorLayout root. attachToParent
    // true needs a non-null container, or addView throws NullPointerException.
    final View view = inflater.inflate(R.layout.activity_unrecognize_pictures, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
