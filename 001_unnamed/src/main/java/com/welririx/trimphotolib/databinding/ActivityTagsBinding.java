/*
 * Binds activity_tags, a LinearLayout holding a SmartRefreshLayout, a MultipleStatusView, a
 * RecyclerView and a TitleBar. bind checks that each of these exists before it constructs the
 * holder. The inflate overloads differ only in whether a container supplies layout params and
 * receives the view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;

public final class ActivityTagsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout mRefresh;

  public final MultipleStatusView multiplyView;

  public final RecyclerView rvTag;

  public final TitleBar titleBar;

  private ActivityTagsBinding(LinearLayout rootView, SmartRefreshLayout mRefresh,
      MultipleStatusView multiplyView, RecyclerView rvTag, TitleBar titleBar) {
    this.rootView = rootView;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvTag = rvTag;
    this.titleBar = titleBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, starting with mRefresh. A null result exits the labeled block with
   * id still set to the missing view, so the thrown NullPointerException carries that view's
   * resource name.
   */
  public static ActivityTagsBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = ViewFinder.findView(id, viewSource);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.findView(id, viewSource);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewFinder.findView(id, viewSource);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findView(id, viewSource);
      if (titleBar == null) {
        break missingId;
      }

      // All four views are non-null here, so the holder never exposes a null field. A root that is
      // not a LinearLayout throws ClassCastException at this cast.
      return new ActivityTagsBinding((LinearLayout) view, mRefresh, multiplyView, rvTag, titleBar);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Equivalent to inflating with a null container and attachToParent false.
   */
  public static ActivityTagsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTagsBinding inflate(LayoutInflater inflater, ViewGroup container,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. With attachToParent true,
    // a null container would make addView throw NullPointerException.
    final View view = inflater.inflate(R.layout.activity_tags, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
