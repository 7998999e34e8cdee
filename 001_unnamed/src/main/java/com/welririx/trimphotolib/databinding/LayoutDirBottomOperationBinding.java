/*
 * Binds the directory bottom-operation bar: a LinearLayout root, an inner action container and
 * five NavGroup entries for change poster, copy, delete, move and rename. bind looks up the
 * container first and then the five entries in that order, building the binding only once all six
 * are found. The inflate overloads only create the root, optionally attach it and pass it on.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutDirBottomOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held separately from the NavGroup fields; bind looks the NavGroups up from the root, not from
   * this container.
   */
  @NonNull
  public final LinearLayout mActionContainer;

  @NonNull
  public final NavGroup ngChangePoster;

  @NonNull
  public final NavGroup ngCopy;

  @NonNull
  public final NavGroup ngDelete;

  @NonNull
  public final NavGroup ngMove;

  @NonNull
  public final NavGroup ngRename;

  private LayoutDirBottomOperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mActionContainer, @NonNull NavGroup ngChangePoster,
      @NonNull NavGroup ngCopy, @NonNull NavGroup ngDelete, @NonNull NavGroup ngMove,
      @NonNull NavGroup ngRename) {
    this.rootView = rootView;
    this.mActionContainer = mActionContainer;
    this.ngChangePoster = ngChangePoster;
    this.ngCopy = ngCopy;
    this.ngDelete = ngDelete;
    this.ngMove = ngMove;
    this.ngRename = ngRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirBottomOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirBottomOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the flag is handled by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_dir_bottom_operation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirBottomOperationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Six lookups in fixed order; if ngDelete and ngRename were both absent, the message would
    // name ngDelete because it comes first.
    missingId: {
      id = R.id.mActionContainer;
      LinearLayout mActionContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mActionContainer == null) {
        break missingId;
      }

      id = R.id.ngChangePoster;
      NavGroup ngChangePoster = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngChangePoster == null) {
        break missingId;
      }

      id = R.id.ngCopy;
      NavGroup ngCopy = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngCopy == null) {
        break missingId;
      }

      id = R.id.ngDelete;
      NavGroup ngDelete = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngDelete == null) {
        break missingId;
      }

      id = R.id.ngMove;
      NavGroup ngMove = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngMove == null) {
        break missingId;
      }

      id = R.id.ngRename;
      NavGroup ngRename = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRename == null) {
        break missingId;
      }

      // All six views are non-null here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutDirBottomOperationBinding((LinearLayout) rootView, mActionContainer,
          ngChangePoster, ngCopy, ngDelete, ngMove, ngRename);
    }
    // getResourceName maps the failing ID to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
