/*
 * Binds the recycle-bin screen layout: inflate builds R.layout.activity_recyclebin, and bind
 * resolves eight children, among them two NavGroup views and a SmartRefreshLayout, into public
 * final fields next to the private LinearLayout root. The lookups run in a fixed order, and the
 * first absent ID stops binding with an exception, so a returned object never holds a null view.
 * Callers may use either inflate overload or call bind on a view already inflated from this
 * layout.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityRecyclebinBinding implements ViewBinding {
  /**
   * Private root of type LinearLayout, returned as it is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final NavGroup ngDeleteComplete;

  @NonNull
  public final NavGroup ngRestore;

  @NonNull
  public final TitleBar titleBar;

  private ActivityRecyclebinBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llContent,
      @NonNull SmartRefreshLayout mRefresh, @NonNull MultipleStatusView multiplyView,
      @NonNull NavGroup ngDeleteComplete, @NonNull NavGroup ngRestore, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.ngDeleteComplete = ngDeleteComplete;
    this.ngRestore = ngRestore;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclebinBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclebinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent; parent,
    // when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_recyclebin, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclebinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The order of these checks sets which ID is reported when several are absent: content is
      // tested first and titleBar last.
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView =
          (MultipleStatusView) ViewFinder.findChildViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.ngDeleteComplete;
      NavGroup ngDeleteComplete = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngDeleteComplete == null) {
        break missingId;
      }

      id = R.id.ngRestore;
      NavGroup ngRestore = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRestore == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ActivityRecyclebinBinding((LinearLayout) rootView, content, llBottom, llContent,
          mRefresh, multiplyView, ngDeleteComplete, ngRestore, titleBar);
    }
    // id still holds the value set just before the failed lookup, so for a missing ngRestore the
    // message names ngRestore's resource, not an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
