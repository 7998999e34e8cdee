/*
 * Wraps a handle layout whose views are inflated straight into a parent supplied by the caller, so
 * the binding's root is that parent and it exposes no child views.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutHandleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutHandleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHandleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why parent, not the
    // inflated result, is bound as the root.
    inflater.inflate(R.layout.layout_handle, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHandleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutHandleBinding(rootView);
  }
}
