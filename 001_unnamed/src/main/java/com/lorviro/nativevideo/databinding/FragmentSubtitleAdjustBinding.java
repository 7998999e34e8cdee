/*
 * Holds references to the fragment_subtitle_adjust layout's root and the nineteen child views that
 * bind requires, so callers reach the edit field, the two seek bars and the pressable text buttons
 * without repeated lookups. A caller either inflates the layout with one of the inflate overloads
 * or passes an already inflated root to bind. Both paths end in bind, which resolves every child
 * by ID and only then calls the private constructor. An instance therefore never holds a null
 * child, and an absent view stops construction with an exception that names its resource.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

/**
 * Implements RootViewProvider through getRoot, so code typed against that interface can get the
 * root without knowing this layout's class.
 */
public final class FragmentSubtitleAdjustBinding implements RootViewProvider {
  /**
   * The layout root itself; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etOffsetSecond;

  @NonNull
  public final ConstraintLayout layoutOffset;

  @NonNull
  public final PressedLinearLayout layoutReset;

  @NonNull
  public final PressedLinearLayout layoutTitle;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * The two seek bars are exposed as they are, and this class sets no range, progress or listener
   * on them, so their limits come from the layout or the caller.
   */
  @NonNull
  public final AppCompatSeekBar sbFontSize;

  @NonNull
  public final AppCompatSeekBar sbPosition;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final AppCompatTextView tvBottom;

  @NonNull
  public final PressedTextView tvDelay;

  @NonNull
  public final PressedTextView tvFast;

  @NonNull
  public final AppCompatTextView tvFontSize;

  @NonNull
  public final AppCompatTextView tvMaximum;

  @NonNull
  public final AppCompatTextView tvOffsetTitle;

  @NonNull
  public final AppCompatTextView tvPositionTitle;

  @NonNull
  public final PressedTextView tvRefresh;

  @NonNull
  public final PressedTextView tvSearch;

  @NonNull
  public final AppCompatTextView tvSmallest;

  @NonNull
  public final AppCompatTextView tvTop;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null; the constructor only stores references and does no lookups.
   */
  private FragmentSubtitleAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etOffsetSecond, @NonNull ConstraintLayout layoutOffset,
      @NonNull PressedLinearLayout layoutReset, @NonNull PressedLinearLayout layoutTitle,
      @NonNull ConstraintLayout layoutTop, @NonNull AppCompatSeekBar sbFontSize,
      @NonNull AppCompatSeekBar sbPosition, @NonNull PressedTextView tvBack,
      @NonNull AppCompatTextView tvBottom, @NonNull PressedTextView tvDelay,
      @NonNull PressedTextView tvFast, @NonNull AppCompatTextView tvFontSize,
      @NonNull AppCompatTextView tvMaximum, @NonNull AppCompatTextView tvOffsetTitle,
      @NonNull AppCompatTextView tvPositionTitle, @NonNull PressedTextView tvRefresh,
      @NonNull PressedTextView tvSearch, @NonNull AppCompatTextView tvSmallest,
      @NonNull AppCompatTextView tvTop) {
    this.rootView = rootView;
    this.etOffsetSecond = etOffsetSecond;
    this.layoutOffset = layoutOffset;
    this.layoutReset = layoutReset;
    this.layoutTitle = layoutTitle;
    this.layoutTop = layoutTop;
    this.sbFontSize = sbFontSize;
    this.sbPosition = sbPosition;
    this.tvBack = tvBack;
    this.tvBottom = tvBottom;
    this.tvDelay = tvDelay;
    this.tvFast = tvFast;
    this.tvFontSize = tvFontSize;
    this.tvMaximum = tvMaximum;
    this.tvOffsetTitle = tvOffsetTitle;
    this.tvPositionTitle = tvPositionTitle;
    this.tvRefresh = tvRefresh;
    this.tvSearch = tvSearch;
    this.tvSmallest = tvSmallest;
    this.tvTop = tvTop;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no layout params from
   * a container and is not added to one.
   */
  @NonNull
  public static FragmentSubtitleAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater and adds the root by hand when attachToParent is true,
   * so bind receives the layout's own root rather than the parent that an attaching inflate would
   * return. The parent is still passed so that it can supply the root's layout params. With
   * attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentSubtitleAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subtitle_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from any source, such as a view a fragment already inflated. rootView must be
   * a ConstraintLayout, or the final cast throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentSubtitleAdjustBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each break skips the constructor call and falls through to the error code below, with id
    // still holding the ID that failed. Example: if layout_offset and tvTop are both absent, the
    // second check breaks at layout_offset and tvTop is never searched.
    missingId: {
      id = R.id.etOffsetSecond;
      AppCompatEditText etOffsetSecond = ViewFinder.findChildById(id, rootView);
      if (etOffsetSecond == null) {
        break missingId;
      }

      // Resource names mix styles (layout_offset, layoutReset, layout_title) while the fields are
      // camel-cased, so renaming an ID in the layout needs the matching R.id reference here
      // changed too.
      id = R.id.layout_offset;
      ConstraintLayout layoutOffset = ViewFinder.findChildById(id, rootView);
      if (layoutOffset == null) {
        break missingId;
      }

      id = R.id.layoutReset;
      PressedLinearLayout layoutReset = ViewFinder.findChildById(id, rootView);
      if (layoutReset == null) {
        break missingId;
      }

      id = R.id.layout_title;
      PressedLinearLayout layoutTitle = ViewFinder.findChildById(id, rootView);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewFinder.findChildById(id, rootView);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.sbFontSize;
      AppCompatSeekBar sbFontSize = ViewFinder.findChildById(id, rootView);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.sbPosition;
      AppCompatSeekBar sbPosition = ViewFinder.findChildById(id, rootView);
      if (sbPosition == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = ViewFinder.findChildById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      AppCompatTextView tvBottom = ViewFinder.findChildById(id, rootView);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvDelay;
      PressedTextView tvDelay = ViewFinder.findChildById(id, rootView);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tvFast;
      PressedTextView tvFast = ViewFinder.findChildById(id, rootView);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tvFontSize;
      AppCompatTextView tvFontSize = ViewFinder.findChildById(id, rootView);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tvMaximum;
      AppCompatTextView tvMaximum = ViewFinder.findChildById(id, rootView);
      if (tvMaximum == null) {
        break missingId;
      }

      id = R.id.tvOffsetTitle;
      AppCompatTextView tvOffsetTitle = ViewFinder.findChildById(id, rootView);
      if (tvOffsetTitle == null) {
        break missingId;
      }

      id = R.id.tvPositionTitle;
      AppCompatTextView tvPositionTitle = ViewFinder.findChildById(id, rootView);
      if (tvPositionTitle == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      PressedTextView tvRefresh = ViewFinder.findChildById(id, rootView);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      PressedTextView tvSearch = ViewFinder.findChildById(id, rootView);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSmallest;
      AppCompatTextView tvSmallest = ViewFinder.findChildById(id, rootView);
      if (tvSmallest == null) {
        break missingId;
      }

      id = R.id.tvTop;
      AppCompatTextView tvTop = ViewFinder.findChildById(id, rootView);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null.
      return new FragmentSubtitleAdjustBinding((ConstraintLayout) rootView, etOffsetSecond,
          layoutOffset, layoutReset, layoutTitle, layoutTop, sbFontSize, sbPosition, tvBack,
          tvBottom, tvDelay, tvFast, tvFontSize, tvMaximum, tvOffsetTitle, tvPositionTitle,
          tvRefresh, tvSearch, tvSmallest, tvTop);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception rather than a null return, so the @NonNull result of
    // bind holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
