/*
 * Binds the search screen layout R.layout.activity_search to twelve typed child views under a
 * RelativeLayout root: the search EditText, clear controls, a FlexboxLayout for history items, a
 * ProgressBar, a RecyclerView and several text views. inflate loads the layout and forwards its
 * root to bind. bind fetches each child by ID in field order, stops at the first that is absent
 * and throws with that ID's resource name. Each successful call yields an instance with all twelve
 * references set, which callers read through the public final fields and getRoot.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flClear;

  @NonNull
  public final FlexboxLayout flHistoryItems;

  /**
   * Declared as AppCompatTextView, and bind casts to that type, so the view under ID ivClear must
   * be an AppCompatTextView or subclass in the layout.
   */
  @NonNull
  public final AppCompatTextView ivClear;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlSearchHistory;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final AppCompatTextView tvAi;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClear;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flClear, @NonNull FlexboxLayout flHistoryItems,
      @NonNull AppCompatTextView ivClear, @NonNull LinearLayout layoutSearch,
      @NonNull LinearLayout llSearch, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlSearchHistory, @NonNull RecyclerView rvFilter,
      @NonNull AppCompatTextView tvAi, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvClear) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flClear = flClear;
    this.flHistoryItems = flHistoryItems;
    this.ivClear = ivClear;
    this.layoutSearch = layoutSearch;
    this.llSearch = llSearch;
    this.pbLoading = pbLoading;
    this.rlSearchHistory = rlSearchHistory;
    this.rvFilter = rvFilter;
    this.tvAi = tvAi;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned and can be cast in bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Callers must not pass attachToParent true with a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each step sets id before searching, so the failure path below can report exactly which
      // view was missing.
      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flClear;
      FrameLayout flClear = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flClear == null) {
        break missingId;
      }

      id = R.id.flHistoryItems;
      // FlexboxLayout comes from the Google flexbox library; the cast fails if the layout uses
      // another class for this ID.
      FlexboxLayout flHistoryItems = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (flHistoryItems == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatTextView ivClear = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // The layout must declare a ProgressBar or subclass under pbLoading, or this cast throws
      // ClassCastException instead of the missing-view message.
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rlSearchHistory;
      RelativeLayout rlSearchHistory = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlSearchHistory == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tvAi;
      AppCompatTextView tvAi = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      // All twelve lookups passed; the root cast requires a RelativeLayout root element.
      return new ActivitySearchBinding((RelativeLayout) rootView, etSearch, flClear, flHistoryItems,
          ivClear, layoutSearch, llSearch, pbLoading, rlSearchHistory, rvFilter, tvAi, tvCancel,
          tvClear);
    }
    // For example, if etSearch exists but flClear does not, id was last set to R.id.flClear, and
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
