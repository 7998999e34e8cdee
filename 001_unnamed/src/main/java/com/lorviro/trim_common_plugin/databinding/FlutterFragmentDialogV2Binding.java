/*
 * Wraps the flutter_fragment_dialog_v2 layout: the root FrameLayout doubles as layoutContainer,
 * and bind requires two views looked up by ID, layout_fragment and mScrollHolder, throwing a
 * NullPointerException that names the first one missing. The inflate overloads create the tree and
 * always route it through bind.
 */
package com.lorviro.trim_common_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorviro.trim_common_plugin.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FlutterFragmentDialogV2Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout layoutContainer;

  public final FrameLayout layoutFragment;

  public final View mScrollHolder;

  private FlutterFragmentDialogV2Binding(FrameLayout rootView, FrameLayout layoutContainer,
      FrameLayout layoutFragment, View mScrollHolder) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.layoutFragment = layoutFragment;
    this.mScrollHolder = mScrollHolder;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FlutterFragmentDialogV2Binding bind(View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the container: it is the root cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.layout_fragment;
      FrameLayout layoutFragment = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutFragment == null) {
        break missingId;
      }

      // Order matters for the error message: layout_fragment is checked first, so when both are
      // missing the exception names layout_fragment.
      id = R.id.mScrollHolder;
      // Kept as a plain View with no cast, so any view type carrying this ID is accepted.
      View mScrollHolder = ViewFinder.findChildViewById(id, rootView);
      if (mScrollHolder == null) {
        break missingId;
      }

      return new FlutterFragmentDialogV2Binding((FrameLayout) rootView, layoutContainer, layoutFragment, mScrollHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FlutterFragmentDialogV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlutterFragmentDialogV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.flutter_fragment_dialog_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
