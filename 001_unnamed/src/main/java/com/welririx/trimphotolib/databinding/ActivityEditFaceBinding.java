/*
 * Binds the activity_edit_face layout to typed fields under a CoordinatorLayout root. The inflate
 * overloads create the tree and call bind, which resolves the children in order. One child,
 * mLoading, is the root of an included layout, and it is bound again through
 * LayoutStatusLoadingBinding so the field holds that nested binding rather than a plain view. A
 * missing child at either level aborts with a NullPointerException.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.FaceEditBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityEditFaceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to CoordinatorLayout, so a different root type
   * fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView ivFaceImage;

  @NonNull
  public final FaceEditBottomOperationView layoutBottomOperation;

  @NonNull
  public final ConstraintLayout llContent;

  /**
   * A nested binding, not a View. Reach the included layout's views through its fields and its
   * root through its getRoot.
   */
  @NonNull
  public final LayoutStatusLoadingBinding mLoading;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so every instance comes from bind with all children and the nested binding already
   * resolved.
   */
  private ActivityEditFaceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView ivFaceImage,
      @NonNull FaceEditBottomOperationView layoutBottomOperation,
      @NonNull ConstraintLayout llContent, @NonNull LayoutStatusLoadingBinding mLoading,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivFaceImage = ivFaceImage;
    this.layoutBottomOperation = layoutBottomOperation;
    this.llContent = llContent;
    this.mLoading = mLoading;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. The
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is ivFaceImage, layoutBottomOperation, ll_content, mLoading, titleBar. The
    // first one missing is the one reported.
    missingId: {
      id = R.id.ivFaceImage;
      AppCompatImageView ivFaceImage = (AppCompatImageView) ViewFinder.findRequiredView(id, rootView);
      if (ivFaceImage == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      FaceEditBottomOperationView layoutBottomOperation = (FaceEditBottomOperationView) ViewFinder.findRequiredView(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = (ConstraintLayout) ViewFinder.findRequiredView(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mLoading;
      // Fetched as a plain View and not cast, because only the nested binding below needs its
      // concrete type.
      View mLoading = ViewFinder.findRequiredView(id, rootView);
      if (mLoading == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, which checks the included layout's children. A
      // failure there throws from inside this call, before titleBar is looked up.
      LayoutStatusLoadingBinding binding_mLoading = LayoutStatusLoadingBinding.bind(mLoading);

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityEditFaceBinding((CoordinatorLayout) rootView, ivFaceImage,
          layoutBottomOperation, llContent, binding_mLoading, titleBar);
    }
    // Reached only through a break. It reports the last assigned ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
