/*
 * Binds the fragment_gallery layout, whose root is itself a SmartRefreshLayout, to typed fields.
 * The inflate overloads lead to bind, which finds three required child views and takes the root by
 * cast. findChildViewById only searches the root's children, so the root cannot be found by id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;

public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * The same object as layoutRefresh; getRoot and that field always return one instance.
   */
  private final SmartRefreshLayout rootView;

  public final FrameLayout flContainer;

  public final FrameLayout layoutContent;

  public final SmartRefreshLayout layoutRefresh;

  public final MultipleStatusView multiplyView;

  private FragmentGalleryBinding(SmartRefreshLayout rootView,
      FrameLayout flContainer, FrameLayout layoutContent,
      SmartRefreshLayout layoutRefresh, MultipleStatusView multiplyView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.layoutContent = layoutContent;
    this.layoutRefresh = layoutRefresh;
    this.multiplyView = multiplyView;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGalleryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    // Attaching uses parent.addView, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGalleryBinding bind(View rootView) {
    int id;
    missingId: {
      // The field flContainer is bound to the id fl_container, so searching the layout for the
      // field name will not find it.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }
      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      SmartRefreshLayout layoutRefresh = (SmartRefreshLayout) rootView;

      // The root cast just above runs before this check. A layout with a wrong root type therefore
      // fails with ClassCastException even when multiplyView is also missing.
      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewBindings.findChildViewById(rootView, id);
      if (multiplyView == null) {
        break missingId;
      }

      return new FragmentGalleryBinding((SmartRefreshLayout) rootView, flContainer, layoutContent,
          layoutRefresh, multiplyView);
    }
    // Reached only after a null lookup, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
