package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welririx.trimphotolib.R;

import unnamed.LayoutBinding;

/** A view binding class for the layout {@code fastscroll_default_timeline.xml} */
public final class FastscrollDefaultTimelineBinding implements LayoutBinding {
  /*- The root view of the layout */
  private final FrameLayout rootView;

  private FastscrollDefaultTimelineBinding(FrameLayout pRootView) {
    rootView = pRootView;
  }

  /*- The root view of the layout */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static FastscrollDefaultTimelineBinding inflate(LayoutInflater pInflater) {
    // With a null parent the root's layout_* attributes are not applied.
    return inflate(pInflater, null, false);
  }

  public static FastscrollDefaultTimelineBinding inflate(LayoutInflater pInflater, ViewGroup pParent,
      boolean attachToParent) {
    final View root = pInflater.inflate(R.layout.fastscroll_default_timeline, pParent, false);
    // attachToParent with a null pParent throws NullPointerException from addView.
    if (attachToParent) {
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child views are looked up. The only checks are the explicit null test and the FrameLayout
   * cast, which throws ClassCastException for any other root type.
   */
  public static FastscrollDefaultTimelineBinding bind(View pRootView) {
    if (pRootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FastscrollDefaultTimelineBinding((FrameLayout) pRootView);
  }
}
