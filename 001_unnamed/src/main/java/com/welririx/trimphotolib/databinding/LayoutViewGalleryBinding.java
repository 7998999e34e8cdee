/*
 * Binds the gallery layout: a FrameLayout root holding a FastScroller, a RecyclerView (rv_month),
 * and a sticky header of a LinearLayout container, a check ImageView and two date TextViews.
 * inflate builds the tree from layout_view_gallery and passes its root to bind. bind looks the
 * children up in a fixed order and throws on the first absent id, so any binding it returns has no
 * null field. The root is reachable through both getRoot and the public rootView field.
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

public final class LayoutViewGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the very same root object here and in the public rootView
   * field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FastScroller fastScroller;

  /**
   * Public FrameLayout-typed alias of the root. It refers to the same view getRoot returns, so
   * changes through either affect one view.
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

  private LayoutViewGalleryBinding(@NonNull FrameLayout rootView_, @NonNull FastScroller fastScroller,
      @NonNull FrameLayout rootView, @NonNull RecyclerView rvMonth,
      @NonNull ImageView stickyCheck, @NonNull LinearLayout stickyContainer,
      @NonNull TextView stickyDate, @NonNull TextView stickyDetailDate) {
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
  public static LayoutViewGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root params that fit that parent.
    // The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_view_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fastScroller;
      FastScroller fastScroller = (FastScroller) ViewFinder.findChildViewById(id, rootView);
      if (fastScroller == null) {
        break missingId;
      }

      // This cast runs only after fastScroller is found. With fastScroller absent the missing-id
      // error wins; otherwise a root of another type throws ClassCastException here, before
      // rv_month is checked.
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

      return new LayoutViewGalleryBinding((FrameLayout) rootView, fastScroller, rootView2, rvMonth,
          stickyCheck, stickyContainer, stickyDate, stickyDetailDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
