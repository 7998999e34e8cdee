/*
 * Wraps an inflated custom_toast_withclick_layout view tree and exposes its two required child
 * views as typed fields. Both inflate overloads build the tree and pass its root to bind, which
 * looks up the children, casts them and throws a NullPointerException naming the first missing ID;
 * the root itself must be a FrameLayout.
 */
package com.lorviro.trim_common_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.lorviro.trim_common_plugin.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class CustomToastWithclickLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PressedTextView tvClickText;

  public final AppCompatTextView tvTips;

  private CustomToastWithclickLayoutBinding(FrameLayout rootView, PressedTextView tvClickText,
      AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.tvClickText = tvClickText;
    this.tvTips = tvTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CustomToastWithclickLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, when the labeled block is left early, it holds the
      // ID that was not found; tvClickText present but tvTips absent leaves id at R.id.tvTips.
      id = R.id.tvClickText;
      PressedTextView tvClickText = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvClickText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      return new CustomToastWithclickLayoutBinding((FrameLayout) rootView, tvClickText, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CustomToastWithclickLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomToastWithclickLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // attaching; parent may be null only when attachToParent is false, or addView throws.
    View root = inflater.inflate(R.layout.custom_toast_withclick_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
