/*
 * Binds a gallery layout: a FrameLayout root holding a FastScroller, a RecyclerView (rv_month),
 * and a sticky header made of a LinearLayout container, a check ImageView and two date TextViews.
 * inflate builds the tree and hands its root to bind, which looks the children up one by one and
 * throws on the first absent id. A returned binding therefore always has every field set. The root
 * is exposed twice, through getRoot and through the public rootView field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.gallery.fastscroll.FastScroller;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutViewGalleryBabyBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same object as the public rootView field, since bind passes the
   * root view for both.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FastScroller fastScroller;

  /**
   * Public alias of the root, typed as FrameLayout. Callers reach the same view whether they use
   * this field or getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final ImageView stickyCheck;

  @NonNull
  public final LinearLayout stickyContainer;

  @NonNull
  public final TextView stickyDate;

  @NonNull
  public final TextView stickyDetailDate;

  private LayoutViewGalleryBabyBinding(@NonNull FrameLayout rootView_,
      @NonNull FastScroller fastScroller, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMonth, @NonNull ImageView stickyCheck,
      @NonNull LinearLayout stickyContainer, @NonNull TextView stickyDate,
      @NonNull TextView stickyDetailDate) {
    this.rootView_ = rootView_;
    this.fastScroller = fastScroller;
    this.rootView = rootView;
    this.rvMonth = rvMonth;
    this.stickyCheck = stickyCheck;
    this.stickyContainer = stickyContainer;
    this.stickyDate = stickyDate;
    this.stickyDetailDate = stickyDetailDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutViewGalleryBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewGalleryBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size layout params for it.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_view_gallery_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewGalleryBabyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fastScroller;
      FastScroller fastScroller = (FastScroller) ViewFinder.findChildViewById(id, rootView);
      if (fastScroller == null) {
        break missingId;
      }

      // The root is cast after the FastScroller check. If fastScroller is absent, that id is
      // reported first; otherwise a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.rv_month;
      RecyclerView rvMonth = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMonth == null) {
        break missingId;
      }

      id = R.id.stickyCheck;
      ImageView stickyCheck = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (stickyCheck == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      LinearLayout stickyContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.stickyDate;
      TextView stickyDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (stickyDate == null) {
        break missingId;
      }

      id = R.id.stickyDetailDate;
      TextView stickyDetailDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (stickyDetailDate == null) {
        break missingId;
      }

      return new LayoutViewGalleryBabyBinding((FrameLayout) rootView, fastScroller, rootView2,
          rvMonth, stickyCheck, stickyContainer, stickyDate, stickyDetailDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
