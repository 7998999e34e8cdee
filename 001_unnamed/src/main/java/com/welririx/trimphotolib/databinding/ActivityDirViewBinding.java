/*
 * Holds typed references to the activity_dir_view layout: a ConstraintLayout content area, two
 * different bottom-operation views, a fragment container and a title bar, all under a
 * CoordinatorLayout root. The inflate overloads create the tree and call bind. bind finds the five
 * children in order and constructs the final instance. If any child is missing, it throws a
 * NullPointerException with that child's resource name instead of returning.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.dirview.view.DirBottomOperationView;
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityDirViewBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout's root element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Both this field and layoutDirBottomOperation are required. bind fails if either ID is absent,
   * even though they are separate view classes.
   */
  @NonNull
  public final PhotoBottomOperationView layoutBottomOperation;

  @NonNull
  public final DirBottomOperationView layoutDirBottomOperation;

  @NonNull
  public final FrameLayout mFragmentContainer;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private and invoked only after all five lookups have succeeded.
   */
  private ActivityDirViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout content,
      @NonNull PhotoBottomOperationView layoutBottomOperation,
      @NonNull DirBottomOperationView layoutDirBottomOperation,
      @NonNull FrameLayout mFragmentContainer, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutDirBottomOperation = layoutDirBottomOperation;
    this.mFragmentContainer = mFragmentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, passing a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's top view and can be cast in bind.
    // When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_dir_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDirViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each lookup. The first null result breaks out with id pointing at that
    // view, and later lookups are skipped.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewFinder.findRequiredView(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation = (PhotoBottomOperationView) ViewFinder.findRequiredView(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      // The element with this ID must be a DirBottomOperationView. A different class there fails
      // with a ClassCastException rather than through the missing-view path.
      id = R.id.layoutDirBottomOperation;
      DirBottomOperationView layoutDirBottomOperation = (DirBottomOperationView) ViewFinder.findRequiredView(id, rootView);
      if (layoutDirBottomOperation == null) {
        break missingId;
      }

      id = R.id.mFragmentContainer;
      FrameLayout mFragmentContainer = (FrameLayout) ViewFinder.findRequiredView(id, rootView);
      if (mFragmentContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDirViewBinding((CoordinatorLayout) rootView, content,
          layoutBottomOperation, layoutDirBottomOperation, mFragmentContainer, titleBar);
    }
    // Turns the integer ID into its resource name so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
