/*
 * Wraps the inflated activity_select_local_photo tree, whose root is a FrameLayout, and holds
 * final references to 21 required descendants. One of these references is itself a nested binding
 * rather than a raw view. Both inflate overloads end in bind, which looks the ids up one at a time
 * in a fixed order and builds the nested header binding as soon as its view is found. It then
 * either passes everything to the private constructor or throws, naming the first absent id.
 * getRoot returns the top-level FrameLayout.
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

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

/**
 * Binding for activity_select_local_photo
 */
public final class ActivitySelectLocalPhotoBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root it receives to FrameLayout; binding a tree with
   * another root type fails with ClassCastException before the constructor runs. Exposed only via
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final LegacyStyleFastScrollerView fastScroller;

  @NonNull
  public final FrameLayout flAlbumContent;

  @NonNull
  public final FrameLayout flAlbumPanel;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flPreviewHost;

  @NonNull
  public final FrameLayout flScrollerContent;

  /**
   * Holds a binding object, not a view. bind finds the view with id layoutStickyDateHeader and
   * hands it to ItemReleaseSpaceDateHeaderBinding.bind, so that view's children are reached
   * through this field's own members.
   */
  @NonNull
  public final ItemReleaseSpaceDateHeaderBinding layoutStickyDateHeader;

  @NonNull
  public final LinearLayout llAlbumTitle;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rvAlbumOptions;

  @NonNull
  public final RecyclerView rvLocalPhotos;

  @NonNull
  public final AppCompatTextView tvAlbumArrow;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final PressedTextView tvMore;

  @NonNull
  public final AppCompatTextView tvSelectedDetail;

  @NonNull
  public final AppCompatTextView tvSelectedTotal;

  @NonNull
  public final PressedTextView tvUpload;

  /**
   * Declared as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View vAlbumMask;

  /**
   * Private; bind is its only caller, so each argument has already passed a null check and the
   * nested header binding has already been created.
   */
  private ActivitySelectLocalPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull LegacyStyleFastScrollerView fastScroller,
      @NonNull FrameLayout flAlbumContent, @NonNull FrameLayout flAlbumPanel,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flPreviewHost,
      @NonNull FrameLayout flScrollerContent,
      @NonNull ItemReleaseSpaceDateHeaderBinding layoutStickyDateHeader,
      @NonNull LinearLayout llAlbumTitle, @NonNull LinearLayout llBottomBar,
      @NonNull MultipleStatusView multiplyView, @NonNull RecyclerView rvAlbumOptions,
      @NonNull RecyclerView rvLocalPhotos, @NonNull AppCompatTextView tvAlbumArrow,
      @NonNull AppCompatTextView tvAlbumTitle, @NonNull PressedTextView tvBack,
      @NonNull PressedTextView tvMore, @NonNull AppCompatTextView tvSelectedDetail,
      @NonNull AppCompatTextView tvSelectedTotal, @NonNull PressedTextView tvUpload,
      @NonNull View vAlbumMask) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.fastScroller = fastScroller;
    this.flAlbumContent = flAlbumContent;
    this.flAlbumPanel = flAlbumPanel;
    this.flContent = flContent;
    this.flPreviewHost = flPreviewHost;
    this.flScrollerContent = flScrollerContent;
    this.layoutStickyDateHeader = layoutStickyDateHeader;
    this.llAlbumTitle = llAlbumTitle;
    this.llBottomBar = llBottomBar;
    this.multiplyView = multiplyView;
    this.rvAlbumOptions = rvAlbumOptions;
    this.rvLocalPhotos = rvLocalPhotos;
    this.tvAlbumArrow = tvAlbumArrow;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBack = tvBack;
    this.tvMore = tvMore;
    this.tvSelectedDetail = tvSelectedDetail;
    this.tvSelectedTotal = tvSelectedTotal;
    this.tvUpload = tvUpload;
    this.vAlbumMask = vAlbumMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root receives no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocalPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, if any, only supplies layout params, and
    // attaching happens in the explicit addView below. That addView throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_select_local_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocalPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it holding the id that failed. For
    // example, if the first seven views are found but layoutStickyDateHeader is not, nothing after
    // it is looked up and the message names layoutStickyDateHeader.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewFinder.findViewById(id, rootView);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      LegacyStyleFastScrollerView fastScroller = ViewFinder.findViewById(id, rootView);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.flAlbumContent;
      FrameLayout flAlbumContent = ViewFinder.findViewById(id, rootView);
      if (flAlbumContent == null) {
        break missingId;
      }

      id = R.id.flAlbumPanel;
      FrameLayout flAlbumPanel = ViewFinder.findViewById(id, rootView);
      if (flAlbumPanel == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewFinder.findViewById(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flPreviewHost;
      FrameLayout flPreviewHost = ViewFinder.findViewById(id, rootView);
      if (flPreviewHost == null) {
        break missingId;
      }

      id = R.id.flScrollerContent;
      FrameLayout flScrollerContent = ViewFinder.findViewById(id, rootView);
      if (flScrollerContent == null) {
        break missingId;
      }

      id = R.id.layoutStickyDateHeader;
      // Looked up as a plain View because only its presence is checked here; its own contents are
      // resolved by the nested binding on the next step.
      View layoutStickyDateHeader = ViewFinder.findViewById(id, rootView);
      if (layoutStickyDateHeader == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so any exception thrown by the nested bind propagates
      // out of this method before llAlbumTitle and the views after it are looked up.
      ItemReleaseSpaceDateHeaderBinding binding_layoutStickyDateHeader = ItemReleaseSpaceDateHeaderBinding.bind(layoutStickyDateHeader);

      id = R.id.llAlbumTitle;
      LinearLayout llAlbumTitle = ViewFinder.findViewById(id, rootView);
      if (llAlbumTitle == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      LinearLayout llBottomBar = ViewFinder.findViewById(id, rootView);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.findViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvAlbumOptions;
      RecyclerView rvAlbumOptions = ViewFinder.findViewById(id, rootView);
      if (rvAlbumOptions == null) {
        break missingId;
      }

      id = R.id.rvLocalPhotos;
      RecyclerView rvLocalPhotos = ViewFinder.findViewById(id, rootView);
      if (rvLocalPhotos == null) {
        break missingId;
      }

      id = R.id.tvAlbumArrow;
      AppCompatTextView tvAlbumArrow = ViewFinder.findViewById(id, rootView);
      if (tvAlbumArrow == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = ViewFinder.findViewById(id, rootView);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = ViewFinder.findViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvMore;
      PressedTextView tvMore = ViewFinder.findViewById(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSelectedDetail;
      AppCompatTextView tvSelectedDetail = ViewFinder.findViewById(id, rootView);
      if (tvSelectedDetail == null) {
        break missingId;
      }

      id = R.id.tvSelectedTotal;
      AppCompatTextView tvSelectedTotal = ViewFinder.findViewById(id, rootView);
      if (tvSelectedTotal == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      PressedTextView tvUpload = ViewFinder.findViewById(id, rootView);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.vAlbumMask;
      // Last of the 21 lookups; control reaches the constructor call below only if this one also
      // succeeds.
      View vAlbumMask = ViewFinder.findViewById(id, rootView);
      if (vAlbumMask == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type, such as the FrameLayouts, PressedTextViews and AppCompatTextViews, so a swapped pair
      // would still compile but would bind the wrong views.
      return new ActivitySelectLocalPhotoBinding((FrameLayout) rootView, clTitle, fastScroller,
          flAlbumContent, flAlbumPanel, flContent, flPreviewHost, flScrollerContent,
          binding_layoutStickyDateHeader, llAlbumTitle, llBottomBar, multiplyView, rvAlbumOptions,
          rvLocalPhotos, tvAlbumArrow, tvAlbumTitle, tvBack, tvMore, tvSelectedDetail,
          tvSelectedTotal, tvUpload, vAlbumMask);
    }
    // Reached only via break, with id set to the first absent view; converting it to its resource
    // name lets the message identify which one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
