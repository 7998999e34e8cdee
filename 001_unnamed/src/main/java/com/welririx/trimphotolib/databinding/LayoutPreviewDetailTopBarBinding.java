/*
 * Holds typed references to the scrollable top bar of the preview detail screen, its fourteen
 * NavGroup entries and their containing LinearLayout. Both inflate overloads build the layout with
 * the parent used only for layout parameters, add it to the parent if asked, then pass the new
 * root to bind. bind casts the root itself to CustomScrollView and checks each child id in a fixed
 * order. It then either builds the binding or throws an exception naming the first id whose lookup
 * came back null. The binding keeps no state beyond these final references.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;
import com.welririx.trimphotolib.views.CustomScrollView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutPreviewDetailTopBarBinding implements ViewBinding {
  @NonNull
  private final CustomScrollView rootView;

  @NonNull
  public final CustomScrollView mHorizontalBar;

  @NonNull
  public final LinearLayout navGroupLayout;

  @NonNull
  public final NavGroup ngAddToAlbum;

  @NonNull
  public final NavGroup ngCopy;

  @NonNull
  public final NavGroup ngJumpToPic;

  @NonNull
  public final NavGroup ngMove;

  @NonNull
  public final NavGroup ngOutShare;

  @NonNull
  public final NavGroup ngPlaySlide;

  @NonNull
  public final NavGroup ngRefreshThumbnail;

  @NonNull
  public final NavGroup ngRemoveAlbum;

  @NonNull
  public final NavGroup ngRemoveAndAdd;

  @NonNull
  public final NavGroup ngRemoveFromPerson;

  @NonNull
  public final NavGroup ngRotation;

  @NonNull
  public final NavGroup ngSearchSimilarity;

  @NonNull
  public final NavGroup ngSetCover;

  @NonNull
  public final NavGroup ngSetPersonCover;

  /**
   * Private so that instances come only from bind, which has checked every argument for null; the
   * arguments follow the field order, root first.
   */
  private LayoutPreviewDetailTopBarBinding(@NonNull CustomScrollView rootView,
      @NonNull CustomScrollView mHorizontalBar, @NonNull LinearLayout navGroupLayout,
      @NonNull NavGroup ngAddToAlbum, @NonNull NavGroup ngCopy, @NonNull NavGroup ngJumpToPic,
      @NonNull NavGroup ngMove, @NonNull NavGroup ngOutShare, @NonNull NavGroup ngPlaySlide,
      @NonNull NavGroup ngRefreshThumbnail, @NonNull NavGroup ngRemoveAlbum,
      @NonNull NavGroup ngRemoveAndAdd, @NonNull NavGroup ngRemoveFromPerson,
      @NonNull NavGroup ngRotation, @NonNull NavGroup ngSearchSimilarity,
      @NonNull NavGroup ngSetCover, @NonNull NavGroup ngSetPersonCover) {
    this.rootView = rootView;
    this.mHorizontalBar = mHorizontalBar;
    this.navGroupLayout = navGroupLayout;
    this.ngAddToAlbum = ngAddToAlbum;
    this.ngCopy = ngCopy;
    this.ngJumpToPic = ngJumpToPic;
    this.ngMove = ngMove;
    this.ngOutShare = ngOutShare;
    this.ngPlaySlide = ngPlaySlide;
    this.ngRefreshThumbnail = ngRefreshThumbnail;
    this.ngRemoveAlbum = ngRemoveAlbum;
    this.ngRemoveAndAdd = ngRemoveAndAdd;
    this.ngRemoveFromPerson = ngRemoveFromPerson;
    this.ngRotation = ngRotation;
    this.ngSearchSimilarity = ngSearchSimilarity;
    this.ngSetCover = ngSetCover;
    this.ngSetPersonCover = ngSetPersonCover;
  }

  @Override
  @NonNull
  public CustomScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewDetailTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root whose layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewDetailTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root View is returned rather than the
    // parent. A parent, when given, only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_preview_detail_top_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewDetailTopBarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as the horizontal bar, so no id lookup is made; a root that is not
      // a CustomScrollView fails here with a ClassCastException before any child is searched.
      CustomScrollView mHorizontalBar = (CustomScrollView) rootView;

      // Lookups run top to bottom and each one sets id first, so the exception below reports the
      // first missing view. For example, if navGroupLayout and ngAddToAlbum are found but ngCopy
      // is not, the message names ngCopy's resource and no later id is searched.
      id = R.id.navGroupLayout;
      LinearLayout navGroupLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (navGroupLayout == null) {
        break missingId;
      }

      id = R.id.ngAddToAlbum;
      NavGroup ngAddToAlbum = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngAddToAlbum == null) {
        break missingId;
      }

      id = R.id.ngCopy;
      NavGroup ngCopy = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngCopy == null) {
        break missingId;
      }

      id = R.id.ngJumpToPic;
      NavGroup ngJumpToPic = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngJumpToPic == null) {
        break missingId;
      }

      id = R.id.ngMove;
      NavGroup ngMove = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngMove == null) {
        break missingId;
      }

      id = R.id.ngOutShare;
      NavGroup ngOutShare = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngOutShare == null) {
        break missingId;
      }

      id = R.id.ngPlaySlide;
      NavGroup ngPlaySlide = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngPlaySlide == null) {
        break missingId;
      }

      id = R.id.ngRefreshThumbnail;
      NavGroup ngRefreshThumbnail = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRefreshThumbnail == null) {
        break missingId;
      }

      id = R.id.ngRemoveAlbum;
      NavGroup ngRemoveAlbum = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRemoveAlbum == null) {
        break missingId;
      }

      id = R.id.ngRemoveAndAdd;
      NavGroup ngRemoveAndAdd = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRemoveAndAdd == null) {
        break missingId;
      }

      id = R.id.ngRemoveFromPerson;
      NavGroup ngRemoveFromPerson = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRemoveFromPerson == null) {
        break missingId;
      }

      id = R.id.ngRotation;
      NavGroup ngRotation = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRotation == null) {
        break missingId;
      }

      id = R.id.ngSearchSimilarity;
      NavGroup ngSearchSimilarity = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngSearchSimilarity == null) {
        break missingId;
      }

      id = R.id.ngSetCover;
      NavGroup ngSetCover = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngSetCover == null) {
        break missingId;
      }

      id = R.id.ngSetPersonCover;
      NavGroup ngSetPersonCover = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngSetPersonCover == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it is the same object as
      // mHorizontalBar.
      return new LayoutPreviewDetailTopBarBinding((CustomScrollView) rootView, mHorizontalBar,
          navGroupLayout, ngAddToAlbum, ngCopy, ngJumpToPic, ngMove, ngOutShare, ngPlaySlide,
          ngRefreshThumbnail, ngRemoveAlbum, ngRemoveAndAdd, ngRemoveFromPerson, ngRotation,
          ngSearchSimilarity, ngSetCover, ngSetPersonCover);
    }
    // This line is reached only through a break, so id holds the identifier whose lookup returned
    // null; getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
