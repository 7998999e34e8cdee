/*
 * Gives typed access to the five required views of activity_select_photo_frompic: two
 * FrameLayouts, a MultipleStatusView, the TitleBar and a PressedTextView. Either inflate overload
 * produces the tree and delegates to bind, so every binding object passes the same presence
 * checks. getRoot returns the LinearLayout root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;

public final class ActivitySelectPhotoFrompicBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout flContainer;

  public final FrameLayout flContent;

  public final MultipleStatusView multiplyView;

  public final TitleBar titleBar;

  public final PressedTextView tvConfirm;

  private ActivitySelectPhotoFrompicBinding(LinearLayout rootView, FrameLayout flContainer,
      FrameLayout flContent, MultipleStatusView multiplyView, TitleBar titleBar,
      PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flContent = flContent;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks fl_container, fl_content, multiplyView, titleBar and tvConfirm in that order. If
   * fl_container is present but fl_content is missing, the block is left at the second check with
   * id holding R.id.fl_content, and the message names fl_content even if later views are also
   * missing.
   */
  public static ActivitySelectPhotoFrompicBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewFinder.findView(id, viewSource);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewFinder.findView(id, viewSource);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.findView(id, viewSource);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findView(id, viewSource);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewFinder.findView(id, viewSource);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new ActivitySelectPhotoFrompicBinding((LinearLayout) view, flContainer, flContent,
          multiplyView, titleBar, tvConfirm);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates detached, with no container layout params.
   */
  public static ActivitySelectPhotoFrompicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySelectPhotoFrompicBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // Detached inflation keeps the returned view equal to the layout root, which bind casts.
    // Attaching to the container happens afterwards if requested, and with attachToParent true a
    // null container makes addView throw.
    final View view = inflater.inflate(R.layout.activity_select_photo_frompic, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
