/*
 * Inflates the gallery layout, a FrameLayout containing a FastScroller, the rvMonth RecyclerView,
 * a StickyHeadContainer and the tvDate AppCompatTextView, and keeps typed references to all four.
 * bind resolves them by id in declaration order and builds the holder only when every one is
 * found; otherwise it throws a NullPointerException naming the first missing id. The holder only
 * stores views, leaving any wiring between the scroller, the list and the sticky header to its
 * callers.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.picLib.view.sticky.StickyHeadContainer;
import com.welririx.trimphotolib.views.gallery.fastscroll.FastScroller;

import unnamed.ViewBinding;

public final class ViewGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FastScroller fastscroll;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final StickyHeadContainer stickyContainer;

  @NonNull
  public final AppCompatTextView tvDate;

  private ViewGalleryBinding(@NonNull FrameLayout rootView, @NonNull FastScroller fastscroll,
      @NonNull RecyclerView rvMonth, @NonNull StickyHeadContainer stickyContainer,
      @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.fastscroll = fastscroll;
    this.rvMonth = rvMonth;
    this.stickyContainer = stickyContainer;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the returned view is the layout root, which bind
    // requires; attachToParent then adds it to parent.
    View root = inflater.inflate(R.layout.view_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryBinding bind(@NonNull View rootView) {
    int id;
    // For example, if fastscroll and rv_month are found but sticky_container is not, id holds
    // R.id.sticky_container when the break runs, and tvDate is never looked up.
    missingId: {
      id = R.id.fastscroll;
      FastScroller fastscroll = ViewBindings.findChildViewById(rootView, id);
      if (fastscroll == null) {
        break missingId;
      }

      id = R.id.rv_month;
      RecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      StickyHeadContainer stickyContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewGalleryBinding((FrameLayout) rootView, fastscroll, rvMonth, stickyContainer,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
