/*
 * Binds the views of fragment_release_space_selection, rooted in a ConstraintLayout, to typed
 * final fields. bind looks up eleven required children by id. One of them, the included sticky
 * date header, is wrapped in its own ItemReleaseSpaceDateHeaderBinding, so callers reach the
 * header's children through a nested binding. The inflate overloads create the tree and delegate
 * to bind, and the private constructor runs only after every lookup succeeds.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView;

/**
 * 释放空间选择页根布局绑定对象。
 */
public final class FragmentReleaseSpaceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomActionContainer;

  @NonNull
  public final LegacyStyleFastScrollerView fastScroller;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Holds a nested binding rather than a View; the header view itself is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final ItemReleaseSpaceDateHeaderBinding layoutStickyDateHeader;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final AppCompatTextView tvBottomTip;

  @NonNull
  public final PressedTextView tvClose;

  @NonNull
  public final AppCompatTextView tvReleaseSpaceAction;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentReleaseSpaceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomActionContainer,
      @NonNull LegacyStyleFastScrollerView fastScroller, @NonNull FrameLayout flContent,
      @NonNull ItemReleaseSpaceDateHeaderBinding layoutStickyDateHeader,
      @NonNull RecyclerView rvMedia, @NonNull LinearLayout topBar,
      @NonNull AppCompatTextView tvBottomTip, @NonNull PressedTextView tvClose,
      @NonNull AppCompatTextView tvReleaseSpaceAction,
      @NonNull AppCompatTextView tvSelectAll, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.fastScroller = fastScroller;
    this.flContent = flContent;
    this.layoutStickyDateHeader = layoutStickyDateHeader;
    this.rvMedia = rvMedia;
    this.topBar = topBar;
    this.tvBottomTip = tvBottomTip;
    this.tvClose = tvClose;
    this.tvReleaseSpaceAction = tvReleaseSpaceAction;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseSpaceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseSpaceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root, not parent; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_release_space_selection, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout root, because lookups search below it and it is cast to
   * ConstraintLayout when all views are found.
   */
  @NonNull
  public static FragmentReleaseSpaceSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomActionContainer;
      LinearLayout bottomActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      LegacyStyleFastScrollerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.layoutStickyDateHeader;
      // Looked up as a plain View, because the field stores a binding; only its presence is
      // checked at this point.
      View layoutStickyDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutStickyDateHeader == null) {
        break missingId;
      }
      // Wrapped before rvMedia is looked up. No exception handling surrounds this call, so an
      // exception raised while binding the header propagates from here instead of the throw below,
      // and the remaining lookups do not run.
      ItemReleaseSpaceDateHeaderBinding layoutStickyDateHeaderBinding = ItemReleaseSpaceDateHeaderBinding.bind(layoutStickyDateHeader);

      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBottomTip;
      AppCompatTextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tvClose;
      PressedTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvReleaseSpaceAction;
      AppCompatTextView tvReleaseSpaceAction = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseSpaceAction == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the nested header binding rather than the header View, in the constructor's
      // parameter order.
      return new FragmentReleaseSpaceSelectionBinding((ConstraintLayout) rootView, bottomActionContainer, fastScroller, flContent,
          layoutStickyDateHeaderBinding, rvMedia, topBar, tvBottomTip, tvClose, tvReleaseSpaceAction, tvSelectAll, tvTitle);
    }
    // Example: if fastScroller is missing, the message ends with the resource name of
    // R.id.fastScroller, and flContent and every later view are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
