/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, which then
 * becomes the binding's root. The nested header view is wrapped in its own
 * LayoutPhotoHeaderBinding. The time line, zooming list and sticky header container are kept as
 * typed fields. bind follows the same break-on-first-absent pattern as the other bindings, so its
 * exception names the first id not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.help.recycler.sticky.StickyHeadContainer;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.TimeLineLayout;
import com.welririx.trimphotolib.views.zoomLayout.ZoomingRecyclerView;

public final class LayoutDayMouthListBinding implements ViewBinding {
  private final View rootView;

  public final LayoutPhotoHeaderBinding layoutHead;

  public final TimeLineLayout layoutTimeLine;

  public final ZoomingRecyclerView rvList;

  public final StickyHeadContainer stickyContainer;

  private LayoutDayMouthListBinding(View rootView,
      LayoutPhotoHeaderBinding layoutHead, TimeLineLayout layoutTimeLine,
      ZoomingRecyclerView rvList, StickyHeadContainer stickyContainer) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.layoutTimeLine = layoutTimeLine;
    this.rvList = rvList;
    this.stickyContainer = stickyContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutDayMouthListBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the layout's views go directly into it, and that parent is what
    // gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches into parent. Its return value is ignored, and bind is
    // given parent, so the lookups search everything under parent.
    inflater.inflate(R.layout.layout_day_mouth_list, parent);
    return bind(parent);
  }

  public static LayoutDayMouthListBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.layoutHead;
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }
      // The header is wrapped in its own binding right after it is found, before the remaining
      // children are checked.
      LayoutPhotoHeaderBinding binding_layoutHead = LayoutPhotoHeaderBinding.bind(layoutHead);

      id = R.id.layoutTimeLine;
      TimeLineLayout layoutTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeLine == null) {
        break missingId;
      }

      id = R.id.rvList;
      ZoomingRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      StickyHeadContainer stickyContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast is needed and any parent type is accepted as the
      // root.
      return new LayoutDayMouthListBinding(rootView, binding_layoutHead, layoutTimeLine, rvList,
          stickyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
