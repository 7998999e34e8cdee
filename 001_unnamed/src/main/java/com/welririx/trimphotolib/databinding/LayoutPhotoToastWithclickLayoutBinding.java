/*
 * Binds the layout_photo_toast_withclick_layout layout: a FrameLayout root with a clickable
 * PressedTextView and an AppCompatTextView for the tip text. bind looks up tvClickText first and
 * then tvTips. The first one missing causes a NullPointerException that names it. Both inflate
 * overloads create the root detached, add it to parent only on request, and pass it to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPhotoToastWithclickLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PressedTextView tvClickText;

  public final AppCompatTextView tvTips;

  private LayoutPhotoToastWithclickLayoutBinding(FrameLayout rootView,
      PressedTextView tvClickText, AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.tvClickText = tvClickText;
    this.tvTips = tvTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutPhotoToastWithclickLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPhotoToastWithclickLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.layout_photo_toast_withclick_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPhotoToastWithclickLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // tvClickText is looked up first, so if both views are missing, only its ID appears in the
      // error.
      id = R.id.tvClickText;
      PressedTextView tvClickText = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvClickText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new LayoutPhotoToastWithclickLayoutBinding((FrameLayout) rootView, tvClickText,
          tvTips);
    }
    // id holds whichever of tvClickText or tvTips was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
