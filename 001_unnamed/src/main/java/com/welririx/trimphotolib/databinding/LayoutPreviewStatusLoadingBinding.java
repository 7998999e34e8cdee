/*
 * Binds the preview loading status layout, whose LinearLayout root doubles as layoutLoading and
 * holds a loading view and a hint text. inflate uses parent only for layout parameters and adds
 * the root to it when asked. bind then finds the two children and either returns the binding or
 * throws an exception naming the missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoToastLoadingView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutPreviewStatusLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoToastLoadingView ivPreviewLoading;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TextView statusHintContent;

  private LayoutPreviewStatusLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoToastLoadingView ivPreviewLoading, @NonNull LinearLayout layoutLoading,
      @NonNull TextView statusHintContent) {
    this.rootView = rootView;
    this.ivPreviewLoading = ivPreviewLoading;
    this.layoutLoading = layoutLoading;
    this.statusHintContent = statusHintContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewStatusLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewStatusLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflated root is returned. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.layout_preview_status_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewStatusLoadingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivPreviewLoading;
      PhotoToastLoadingView ivPreviewLoading = (PhotoToastLoadingView) ViewFinder.findChildViewById(id, rootView);
      if (ivPreviewLoading == null) {
        break missingId;
      }

      // The root itself is the loading container, so there is no lookup, no id change and no null
      // check for it; a root that is not a LinearLayout throws a ClassCastException here.
      LinearLayout layoutLoading = (LinearLayout) rootView;

      // The resource id is status_hint_content while the field is statusHintContent, so a missing
      // view is reported by its resource name, not by the field name.
      id = R.id.status_hint_content;
      TextView statusHintContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (statusHintContent == null) {
        break missingId;
      }

      return new LayoutPreviewStatusLoadingBinding((LinearLayout) rootView, ivPreviewLoading,
          layoutLoading, statusHintContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
