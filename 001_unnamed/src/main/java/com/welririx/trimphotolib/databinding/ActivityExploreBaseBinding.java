/*
 * Binds the activity_explore_base layout, whose root is a LinearLayout, to typed references for a
 * refresh layout, a status view, a RecyclerView and a title bar. inflate creates the tree and
 * hands its root to bind. bind finds the four children by id in order and builds the holder only
 * if none is missing; otherwise it throws, naming the first absent id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityExploreBaseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout mRefresh;

  public final MultipleStatusView multiplyView;

  public final RecyclerView rvData;

  public final TitleBar titleBar;

  private ActivityExploreBaseBinding(LinearLayout rootView, SmartRefreshLayout mRefresh,
      MultipleStatusView multiplyView, RecyclerView rvData, TitleBar titleBar) {
    this.rootView = rootView;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvData = rvData;
    this.titleBar = titleBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityExploreBaseBinding inflate(LayoutInflater inflater) {
    // Uses no parent, so the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityExploreBaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView below is then called on
    // it.
    View root = inflater.inflate(R.layout.activity_explore_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityExploreBaseBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId:
    {
      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = ViewFinder.find(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.find(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewFinder.find(id, rootView);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // Every lookup has succeeded here, so the four public fields are non-null; the root must be
      // a LinearLayout or this cast throws.
      return new ActivityExploreBaseBinding((LinearLayout) rootView, mRefresh, multiplyView, rvData,
          titleBar);
    }
    // With rvData missing, for instance, id is R.id.rvData at this point, so its name is reported
    // and titleBar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
