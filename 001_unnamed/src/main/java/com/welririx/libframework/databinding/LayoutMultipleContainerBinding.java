/*
 * Binds the layout_multiple_container layout, whose root must itself be a MultipleStatusView. No
 * child views are looked up, so the binding carries only that root.
 */
package com.welririx.libframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welririx.libframework.R;
import com.welririx.libframework.framework.ui.MultipleStatusView;

import unnamed.ViewBinding;

public final class LayoutMultipleContainerBinding implements ViewBinding {
  private final MultipleStatusView rootView;

  private LayoutMultipleContainerBinding(MultipleStatusView rootView) {
    this.rootView = rootView;
  }

  @Override
  public MultipleStatusView getRoot() {
    return rootView;
  }

  public static LayoutMultipleContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMultipleContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_multiple_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root fails with a NullPointerException whose message is rootView. A root of any other
   * class fails at the cast with a ClassCastException instead.
   */
  public static LayoutMultipleContainerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMultipleContainerBinding((MultipleStatusView) rootView);
  }
}
