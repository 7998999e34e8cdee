/*
 * Wraps layout_similar_photo_preview_control, whose root must be a LinearLayout, together with the
 * same three NavGroup children as the operation layout. Callers either inflate it fresh,
 * optionally attaching it to a parent, or bind a view that was already inflated. bind resolves
 * every child before constructing the binding and throws on the first id it cannot find, so a
 * returned binding always has all fields set.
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

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSimilarPhotoPreviewControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavGroup ngDelete;

  @NonNull
  public final NavGroup ngExclude;

  @NonNull
  public final NavGroup ngKeepThis;

  private LayoutSimilarPhotoPreviewControlBinding(@NonNull LinearLayout rootView,
      @NonNull NavGroup ngDelete, @NonNull NavGroup ngExclude, @NonNull NavGroup ngKeepThis) {
    this.rootView = rootView;
    this.ngDelete = ngDelete;
    this.ngExclude = ngExclude;
    this.ngKeepThis = ngKeepThis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimilarPhotoPreviewControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimilarPhotoPreviewControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.layout_similar_photo_preview_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimilarPhotoPreviewControlBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout root to be a LinearLayout. A different root type fails here
      // with a ClassCastException rather than the missing-view exception.
      return new LayoutSimilarPhotoPreviewControlBinding((LinearLayout) rootView, ngDelete, ngExclude,
          ngKeepThis);
    }
    // Lookups stop at the first miss, so only one absent view is reported per call even if several
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
