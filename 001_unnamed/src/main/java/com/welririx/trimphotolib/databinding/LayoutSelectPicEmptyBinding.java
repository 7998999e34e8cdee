/*
 * Wraps the empty-selection layout, a ConstraintLayout holding an icon and a tips text, in a
 * binding with two typed fields. Both inflate paths end in bind, which requires both children and
 * throws a NullPointerException naming the first one missing.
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

public final class LayoutSelectPicEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root; bind never returns a binding where this or tvTips is null.
   */
  public final AppCompatImageView ivIcon;

  public final AppCompatTextView tvTips;

  private LayoutSelectPicEmptyBinding(ConstraintLayout rootView, AppCompatImageView ivIcon,
      AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutSelectPicEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSelectPicEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, which bind can then
    // cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_select_pic_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSelectPicEmptyBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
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

      // The root cast happens last, so a missing child is reported before a wrong root type would
      // raise ClassCastException.
      return new LayoutSelectPicEmptyBinding((ConstraintLayout) rootView, ivIcon, tvTips);
    }
    // For example, if ivIcon resolves and tvTips does not, id equals R.id.tvTips and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
