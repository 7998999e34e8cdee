/*
 * Wraps the inflated empty-state layout. inflate builds R.layout.empty_view and hands it to bind,
 * which resolves the text, image and spacer children by id. If any child cannot be found, bind
 * fails with the name of the first missing one. The root LinearLayout is exposed both as getRoot
 * and as the emptyView field.
 */
package com.welririx.libframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welririx.libframework.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class EmptyViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout emptyView;

  public final TextView errorViewTv;

  public final ImageView ivEmpty;

  public final View space;

  private EmptyViewBinding(LinearLayout rootView, LinearLayout emptyView,
      TextView errorViewTv, ImageView ivEmpty, View space) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorViewTv = errorViewTv;
    this.ivEmpty = ivEmpty;
    this.space = space;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater use it for layout params only, and
   * the explicit addView then attaches the view. With attachToParent true, parent must not be
   * null.
   */
  public static EmptyViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyViewBinding bind(View rootView) {
    // Holds the id of the latest lookup, so after a break it names the first missing child. For
    // example, if error_view_tv resolves but iv_empty does not, the message names iv_empty.
    int id;
    missingId: {
      LinearLayout emptyView = (LinearLayout) rootView;
      id = R.id.error_view_tv;
      TextView errorViewTv = (TextView) ViewFinder.find(id, rootView);
      if (errorViewTv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewFinder.find(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewFinder.find(id, rootView);
      if (space == null) {
        break missingId;
      }

      return new EmptyViewBinding((LinearLayout) rootView, emptyView, errorViewTv, ivEmpty, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
