/*
 * Wraps a layout whose root is itself a MultipleStatusView and has no child lookups, so the
 * binding holds only that root. The inflate overloads inflate the layout and pass the root to
 * bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutMultipleContainerBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  private LayoutMultipleContainerBinding(@NonNull MultipleStatusView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultipleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultipleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; a true attachToParent then adds the root with addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_multiple_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultipleContainerBinding bind(@NonNull View rootView) {
    // This explicit check runs despite the annotation, so a null root fails with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    return new LayoutMultipleContainerBinding((MultipleStatusView) rootView);
  }
}
