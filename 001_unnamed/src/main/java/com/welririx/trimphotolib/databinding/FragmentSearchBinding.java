/*
 * Holds typed references to the twelve child views of the fragment_search layout, which has a
 * RelativeLayout root. A caller gets an instance from inflate, which inflates the layout and
 * passes the root to bind, or by calling bind on a root it already has. bind fetches each child by
 * id in declaration order, from etSearch to tvClear, and throws a NullPointerException naming the
 * first id that yields null, so an instance exists only once every field is non-null. The fields
 * are final and are set only in the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flClear;

  @NonNull
  public final FlexboxLayout flHistoryItems;

  /**
   * Cast to AppCompatTextView in bind, so the view with this id must be that type or a subclass,
   * or binding throws ClassCastException.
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

  /**
   * Private so only bind, after its null checks, can build an instance.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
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
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off and adds the root manually, so parent, when given, only
    // supplies layout params; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id set to the
    // view that was missing; if pbLoading is absent, for example, etSearch through llSearch were
    // already found and rlSearchHistory onward is skipped.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewFinder.findViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flClear;
      FrameLayout flClear = (FrameLayout) ViewFinder.findViewById(id, rootView);
      if (flClear == null) {
        break missingId;
      }

      id = R.id.flHistoryItems;
      FlexboxLayout flHistoryItems = (FlexboxLayout) ViewFinder.findViewById(id, rootView);
      if (flHistoryItems == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatTextView ivClear = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewFinder.findViewById(id, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rlSearchHistory;
      RelativeLayout rlSearchHistory = (RelativeLayout) ViewFinder.findViewById(id, rootView);
      if (rlSearchHistory == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = (RecyclerView) ViewFinder.findViewById(id, rootView);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tvAi;
      AppCompatTextView tvAi = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null; rootView is cast to RelativeLayout,
      // so a layout with another root type throws ClassCastException here.
      return new FragmentSearchBinding((RelativeLayout) rootView, etSearch, flClear, flHistoryItems,
          ivClear, layoutSearch, llSearch, pbLoading, rlSearchHistory, rvFilter, tvAi, tvCancel,
          tvClear);
    }
    // getResourceName turns the int id into a readable name for the exception message; it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
