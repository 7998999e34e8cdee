/*
 * Holds typed references to the three NavGroup children of layout_similar_photo_operation, a
 * layout whose views are added straight into a caller's existing parent instead of getting a root
 * of their own. inflate adds the views to that parent and then passes the same parent to bind, so
 * the parent becomes the stored root. bind finds each required child in a fixed order and builds
 * the binding only when every lookup succeeds; otherwise it throws, naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSimilarPhotoOperationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavGroup ngDelete;

  @NonNull
  public final NavGroup ngExclude;

  @NonNull
  public final NavGroup ngKeepThis;

  private LayoutSimilarPhotoOperationBinding(@NonNull View rootView, @NonNull NavGroup ngDelete,
      @NonNull NavGroup ngExclude, @NonNull NavGroup ngKeepThis) {
    this.rootView = rootView;
    this.ngDelete = ngDelete;
    this.ngExclude = ngExclude;
    this.ngKeepThis = ngKeepThis;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimilarPhotoOperationBinding bind(@NonNull View rootView) {
    NavGroup ngDelete;
    NavGroup ngExclude;
    NavGroup ngKeepThis;
    int id;
    missingId: {
      id = R.id.ngDelete;
      ngDelete = (NavGroup) ViewFinder.findView(R.id.ngDelete, rootView);
      if (ngDelete == null) {
        break missingId;
      }

      id = R.id.ngExclude;
      ngExclude = (NavGroup) ViewFinder.findView(R.id.ngExclude, rootView);
      if (ngExclude == null) {
        break missingId;
      }

      id = R.id.ngKeepThis;
      ngKeepThis = (NavGroup) ViewFinder.findView(R.id.ngKeepThis, rootView);
      if (ngKeepThis == null) {
        break missingId;
      }

      return new LayoutSimilarPhotoOperationBinding(rootView, ngDelete, ngExclude, ngKeepThis);
    }
    // Turns the numeric id into its resource name so the exception message shows the view's XML id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSimilarPhotoOperationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate below attaches to parent, and bind then runs on parent itself, so
    // without a parent there is nowhere to put the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_similar_photo_operation, parent);
    return bind(parent);
  }
}
