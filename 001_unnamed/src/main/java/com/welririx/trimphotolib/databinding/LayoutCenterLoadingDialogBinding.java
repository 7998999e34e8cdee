/*
 * Binds a loading dialog layout whose root is a FrameLayout holding an ImageView and a text view
 * for the loading message. Either inflate overload inflates the layout detached, adds it to a
 * parent only on request, and hands the inflated root to bind. bind looks up both children and, if
 * either is absent, throws with the missing id's name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

/**
 * Binding for layout_center_loading_dialog.xml
 */
public final class LayoutCenterLoadingDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView loadingView;

  public final TextView tvLoadingText;

  private LayoutCenterLoadingDialogBinding(FrameLayout rootView,
      ImageView loadingView, TextView tvLoadingText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutCenterLoadingDialogBinding inflate(LayoutInflater inflater) {
    // Passing no parent leaves the root without parent layout params and unattached; placing
    // getRoot() is up to the caller.
    return inflate(inflater, null, false);
  }

  public static LayoutCenterLoadingDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the inflated root is returned instead of the parent, and that root
    // is what bind and its FrameLayout cast require.
    View root = inflater.inflate(R.layout.layout_center_loading_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCenterLoadingDialogBinding bind(View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // Casting the root to FrameLayout means bind rejects a root of any other type with
      // ClassCastException, even when both children are present.
      return new LayoutCenterLoadingDialogBinding((FrameLayout) rootView, loadingView,
          tvLoadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
