/*
 * Holds typed references to the three required children of the picture-library fragment layout,
 * whose root is a MultipleStatusView. inflate hands the new root to bind. bind looks up the
 * children in a fixed order (content frame, photo layout, tab layout) and stops at the first one
 * not found, throwing with its resource name. The holder is built only when all three are present.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoInteractionLayout;

public final class FragmentPicLibBinding implements ViewBinding {
  private final MultipleStatusView rootView;

  public final FrameLayout layoutContent;

  public final PhotoInteractionLayout photoLayout;

  public final DslTabLayout tabLayout;

  private FragmentPicLibBinding(MultipleStatusView rootView,
      FrameLayout layoutContent, PhotoInteractionLayout photoLayout,
      DslTabLayout tabLayout) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.photoLayout = photoLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  public MultipleStatusView getRoot() {
    return rootView;
  }

  public static FragmentPicLibBinding inflate(LayoutInflater inflater) {
    // This overload uses no parent and never attaches.
    return inflate(inflater, null, false);
  }

  public static FragmentPicLibBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pic_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPicLibBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      PhotoInteractionLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root of another type surfaces
      // as a ClassCastException rather than the missing-view error.
      return new FragmentPicLibBinding((MultipleStatusView) rootView, layoutContent, photoLayout,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
