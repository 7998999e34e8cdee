/*
 * Wraps the flutter_fragment_dialog layout, whose root FrameLayout is also exposed as
 * layoutFragment. bind only checks for a null root and casts it; the inflate overloads create the
 * tree and hand it to bind.
 */
package com.lorviro.trim_common_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorviro.trim_common_plugin.R;

import unnamed.ViewBinding;

public final class FlutterFragmentDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout layoutFragment;

  private FlutterFragmentDialogBinding(FrameLayout rootView, FrameLayout layoutFragment) {
    this.rootView = rootView;
    this.layoutFragment = layoutFragment;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FlutterFragmentDialogBinding bind(View rootView) {
    // Fails fast with the parameter name as the message, because no child lookup would otherwise
    // catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as layoutFragment, so both fields reference the same object; a root
    // that isn't a FrameLayout throws ClassCastException.
    FrameLayout layoutFragment = (FrameLayout) rootView;

    return new FlutterFragmentDialogBinding((FrameLayout) rootView, layoutFragment);
  }

  public static FlutterFragmentDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlutterFragmentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.flutter_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
