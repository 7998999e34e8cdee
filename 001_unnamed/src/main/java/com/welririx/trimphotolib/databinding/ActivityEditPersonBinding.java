/*
 * Binds the activity_edit_person layout to typed view references: inflate builds the view tree and
 * passes its root to bind, which looks up three required children by id before it constructs the
 * holder. When any lookup returns null, bind throws instead of returning a partly filled object.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.PersonEditBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityEditPersonBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class, and returned unchanged
   * by getRoot.
   */
  private final CoordinatorLayout rootView;

  public final AppCompatImageView ivFaceImage;

  public final PersonEditBottomOperationView layoutBottomOperation;

  public final TitleBar titleBar;

  private ActivityEditPersonBinding(CoordinatorLayout rootView, AppCompatImageView ivFaceImage,
      PersonEditBottomOperationView layoutBottomOperation, TitleBar titleBar) {
    this.rootView = rootView;
    this.ivFaceImage = ivFaceImage;
    this.layoutBottomOperation = layoutBottomOperation;
    this.titleBar = titleBar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityEditPersonBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  public static ActivityEditPersonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to addView below, so parent must be non-null when attachToParent is true,
    // or that call throws.
    View root = inflater.inflate(R.layout.activity_edit_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditPersonBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId:
    {
      id = R.id.ivFaceImage;
      AppCompatImageView ivFaceImage = ViewFinder.find(id, rootView);
      if (ivFaceImage == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PersonEditBottomOperationView layoutBottomOperation = ViewFinder.find(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so no public field is null; the cast fails with
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityEditPersonBinding((CoordinatorLayout) rootView, ivFaceImage,
          layoutBottomOperation, titleBar);
    }
    // id still holds the last id tried: if layoutBottomOperation is missing, its name is reported
    // and titleBar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
