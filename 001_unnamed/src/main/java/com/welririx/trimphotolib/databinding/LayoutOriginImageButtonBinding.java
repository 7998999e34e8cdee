/*
 * Wraps a layout holding an image view and a progress bar, giving typed access to both once bind
 * has found them under a given root. inflate adds the layout straight into the caller's parent and
 * then binds against that parent, so the parent itself becomes the binding's root. No instance
 * exists until both children are found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutOriginImageButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivOrigin;

  @NonNull
  public final ProgressBar loading;

  private LayoutOriginImageButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivOrigin, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.ivOrigin = ivOrigin;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOriginImageButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out leaves id naming the first
    // view that was not found; ids after it are never searched.
    missingId: {
      id = R.id.ivOrigin;
      AppCompatImageView ivOrigin = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivOrigin == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (loading == null) {
        break missingId;
      }

      return new LayoutOriginImageButtonBinding(rootView, ivOrigin, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutOriginImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated, because the
    // two-argument inflate attaches into parent and bind then searches parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_origin_image_button, parent);
    return bind(parent);
  }
}
