/*
 * Wraps a layout whose root LinearLayout is also its only named child, so llContent and the root
 * are the same object. inflate builds the root, optionally attaches it, and bind casts it without
 * any child lookup.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutBaseSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  private LayoutBaseSortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; attaching is done by
    // addView only when asked.
    View root = inflater.inflate(R.layout.layout_base_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseSortBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bindings, this bind checks only rootView for null, since there are
    // no child ids to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a LinearLayout; llContent and getRoot then return that same
    // view.
    LinearLayout llContent = (LinearLayout) rootView;
    return new LayoutBaseSortBinding((LinearLayout) rootView, llContent);
  }
}
