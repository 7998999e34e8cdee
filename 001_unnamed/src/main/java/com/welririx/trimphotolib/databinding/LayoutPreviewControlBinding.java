/*
 * Binds the two required child views of the preview control layout, which inflate attaches
 * directly under a caller-supplied parent. inflate adds the layout's views to parent and then
 * hands parent itself to bind, so the parent becomes the binding's root. bind looks up the bottom
 * layout and then the title bar under that root, and either returns a binding that holds all three
 * views or throws an exception naming the first id it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.PreViewBottomLayout;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutPreviewControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PreViewBottomLayout layoutBottom;

  @NonNull
  public final TitleBar titleBar;

  private LayoutPreviewControlBinding(@NonNull View rootView,
      @NonNull PreViewBottomLayout layoutBottom, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check turns a null into a
    // NullPointerException named for the argument before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_preview_control, parent);
    return LayoutPreviewControlBinding.bind(parent);
  }

  @NonNull
  public static LayoutPreviewControlBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.layoutBottom;
      PreViewBottomLayout layoutBottom = (PreViewBottomLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new LayoutPreviewControlBinding(rootView, layoutBottom, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
