/*
 * Holds typed references to the views of the activity_collect_pictures layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the tree and defer to bind. bind resolves six
 * children, among them a SmartRefreshLayout and a PhotoBottomOperationView, and constructs the one
 * immutable instance. Any missing child ends binding with a NullPointerException that names its
 * ID, so callers never receive an instance with absent views.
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

public final class ActivityCollectPicturesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flList;

  /**
   * Typed as the custom PhotoBottomOperationView class. The layout element with ID
   * layoutBottomOperation must be that class, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoBottomOperationView layoutBottomOperation;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private and called only once all six children are non-null.
   */
  private ActivityCollectPicturesBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityCollectPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to derive layout parameters. Attachment is done
    // manually below so that bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_collect_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectPicturesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before looking up the view. A null result breaks out with that ID still
    // stored, and the error path after the block uses it.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewFinder.findRequiredView(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      // The resource ID is fl_List with a capital L, unlike fl_content above. The field name
      // flList comes from that ID.
      id = R.id.fl_List;
      FrameLayout flList = (FrameLayout) ViewFinder.findRequiredView(id, rootView);
      if (flList == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation = (PhotoBottomOperationView) ViewFinder.findRequiredView(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SmartRefreshLayout layoutRefresh = (SmartRefreshLayout) ViewFinder.findRequiredView(id, rootView);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findRequiredView(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCollectPicturesBinding((CoordinatorLayout) rootView, flContent, flList,
          layoutBottomOperation, layoutRefresh, multiplyView, titleBar);
    }
    // Reached only through a break. It turns the stored ID into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
