/*
 * Binds the share empty-state layout: a ConstraintLayout root with an icon and a tips text. The
 * inflate paths create the root detached, optionally add it to a parent, and pass it to bind. bind
 * needs only the two children to be found, because the emptyView field is the root itself.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

public final class LayoutShareEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changing one changes what getRoot returns.
   */
  public final ConstraintLayout emptyView;

  public final AppCompatImageView ivIcon;

  public final AppCompatTextView tvTips;

  private LayoutShareEmptyBinding(ConstraintLayout rootView, ConstraintLayout emptyView,
      AppCompatImageView ivIcon, AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutShareEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutShareEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here. Attaching is done below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutShareEmptyBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if both children exist. This field can never cause the break.
      ConstraintLayout emptyView = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as emptyView.
      return new LayoutShareEmptyBinding((ConstraintLayout) rootView, emptyView, ivIcon, tvTips);
    }
    // id can only be R.id.ivIcon or R.id.tvTips, since these are the only lookups that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
