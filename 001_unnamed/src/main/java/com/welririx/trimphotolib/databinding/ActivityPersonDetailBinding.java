/*
 * Binds the activity_person_detail layout, rooted in a CoordinatorLayout, to typed references for
 * fourteen child views. Among them are an app bar, a refresh layout, a status view, a share
 * button, a cover image and several text views. inflate builds the view tree and passes its root
 * to bind, which also serves roots inflated elsewhere. bind checks the children by id in a fixed
 * order and constructs the holder only when all are present. The first missing view ends the
 * search and produces a NullPointerException naming that id, so a returned binding never has a
 * null field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.explore.views.PersonBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityPersonDetailBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it; getRoot returns this reference
   * unchanged.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final FrameLayout flContainer;

  public final RoundImageView ivAlbumCover;

  public final PersonBottomOperationView layoutBottomOperation;

  public final FrameLayout layoutContent;

  public final SmartRefreshLayout layoutRefresh;

  public final MultipleStatusView multiplyView;

  public final PressedLinearLayout pllShare;

  public final TitleBar titleBar;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvPhotoCount;

  public final AppCompatTextView tvPhotoGroup;

  public final AppCompatTextView tvVideoCount;

  public final AppCompatTextView tvVideoGroup;

  private ActivityPersonDetailBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      FrameLayout flContainer, RoundImageView ivAlbumCover,
      PersonBottomOperationView layoutBottomOperation, FrameLayout layoutContent,
      SmartRefreshLayout layoutRefresh, MultipleStatusView multiplyView,
      PressedLinearLayout pllShare, TitleBar titleBar, AppCompatTextView tvName,
      AppCompatTextView tvPhotoCount, AppCompatTextView tvPhotoGroup,
      AppCompatTextView tvVideoCount, AppCompatTextView tvVideoGroup) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flContainer = flContainer;
    this.ivAlbumCover = ivAlbumCover;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutContent = layoutContent;
    this.layoutRefresh = layoutRefresh;
    this.multiplyView = multiplyView;
    this.pllShare = pllShare;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPhotoGroup = tvPhotoGroup;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoGroup = tvVideoGroup;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPersonDetailBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityPersonDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is used only for layout params during inflation; addView below
    // attaches the root, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_person_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPersonDetailBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // missingId names both this label and the String declared after the block; labels live in
    // their own namespace in Java, so the two do not clash.
    missingId:
    {
      id = R.id.appBar;
      AppBarLayout appBar = ViewFinder.find(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      // The id is fl_container while the field is flContainer, so an error for this view reports
      // the underscore name.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewFinder.find(id, rootView);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivAlbumCover;
      RoundImageView ivAlbumCover = ViewFinder.find(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PersonBottomOperationView layoutBottomOperation = ViewFinder.find(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewFinder.find(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SmartRefreshLayout layoutRefresh = ViewFinder.find(id, rootView);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.find(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.pllShare;
      PressedLinearLayout pllShare = ViewFinder.find(id, rootView);
      if (pllShare == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewFinder.find(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      AppCompatTextView tvPhotoCount = ViewFinder.find(id, rootView);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvPhotoGroup;
      AppCompatTextView tvPhotoGroup = ViewFinder.find(id, rootView);
      if (tvPhotoGroup == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      AppCompatTextView tvVideoCount = ViewFinder.find(id, rootView);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tvVideoGroup;
      AppCompatTextView tvVideoGroup = ViewFinder.find(id, rootView);
      if (tvVideoGroup == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned non-null; a root that is not a
      // CoordinatorLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityPersonDetailBinding((CoordinatorLayout) rootView, appBar, flContainer,
          ivAlbumCover, layoutBottomOperation, layoutContent, layoutRefresh, multiplyView, pllShare,
          titleBar, tvName, tvPhotoCount, tvPhotoGroup, tvVideoCount, tvVideoGroup);
    }
    // id keeps the value set before the failed lookup: if pllShare is missing, the message names
    // R.id.pllShare, and the six lookups from titleBar to tvVideoGroup are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and out of either inflate overload
    // to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
