/*
 * Wraps the view tree of the activity_persons layout in one object whose public final fields hold
 * nineteen required child views, so callers reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each child by resource ID
 * in a fixed order and builds an instance only when every lookup succeeds; otherwise it throws.
 * The root is kept private and is reached through getRoot. The field references never change after
 * construction, so they keep pointing at the views that were found when bind ran.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.explore.views.PersonTitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

/**
 * Implements ViewBinding, so code typed against that interface can get this layout's root through
 * getRoot.
 */
public final class ActivityPersonsBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so the layout's top element must be a
   * LinearLayout or that cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final PressedLinearLayout llHide;

  @NonNull
  public final PressedLinearLayout llMerge;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final PressedLinearLayout llRemove;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final PersonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final PressedTextView tvHide;

  @NonNull
  public final AppCompatTextView tvHideLable;

  @NonNull
  public final PressedTextView tvMerge;

  @NonNull
  public final AppCompatTextView tvMergeLable;

  @NonNull
  public final PressedTextView tvRemove;

  @NonNull
  public final AppCompatTextView tvRemoveLable;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor itself only stores references and does no checking.
   */
  private ActivityPersonsBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull EditText etSearch, @NonNull LinearLayout llEmpty, @NonNull PressedLinearLayout llHide,
      @NonNull PressedLinearLayout llMerge, @NonNull LinearLayout llOperate,
      @NonNull PressedLinearLayout llRemove, @NonNull LinearLayout llSearch,
      @NonNull SmartRefreshLayout mRefresh, @NonNull MultipleStatusView multiplyView,
      @NonNull RecyclerView rvPerson, @NonNull PersonTitleBar titleBar,
      @NonNull AppCompatTextView tvClear, @NonNull PressedTextView tvHide,
      @NonNull AppCompatTextView tvHideLable, @NonNull PressedTextView tvMerge,
      @NonNull AppCompatTextView tvMergeLable, @NonNull PressedTextView tvRemove,
      @NonNull AppCompatTextView tvRemoveLable) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.etSearch = etSearch;
    this.llEmpty = llEmpty;
    this.llHide = llHide;
    this.llMerge = llMerge;
    this.llOperate = llOperate;
    this.llRemove = llRemove;
    this.llSearch = llSearch;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvPerson = rvPerson;
    this.titleBar = titleBar;
    this.tvClear = tvClear;
    this.tvHide = tvHide;
    this.tvHideLable = tvHideLable;
    this.tvMerge = tvMerge;
    this.tvMergeLable = tvMergeLable;
    this.tvRemove = tvRemove;
    this.tvRemoveLable = tvRemoveLable;
  }

  /**
   * Returns LinearLayout rather than a plain View, so callers that need LinearLayout methods on
   * the root need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves as inflate(inflater, null, false). With a null parent the inflater has no container
   * from which to build LayoutParams, so the root's own layout width and height attributes are not
   * turned into LayoutParams.
   */
  @NonNull
  public static ActivityPersonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams for the root.
    // Attaching happens separately through addView below, before bind runs.
    View root = inflater.inflate(R.layout.activity_persons, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a complete binding or throws. A failed lookup after addView therefore
    // leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPersonsBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, with id still holding the
    // ID that was not found. Reaching the return means every lookup succeeded.
    missingId: {
      // The lookup order decides which ID is reported. If both etSearch and tvClear were absent,
      // id would be R.id.etSearch when the block exits, because etSearch is checked first.
      id = R.id.errorText;
      // Each cast assumes the view with that ID has the declared class. A view of another class
      // fails with ClassCastException, not with the missing-view error.
      TextView errorText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llHide;
      PressedLinearLayout llHide = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llHide == null) {
        break missingId;
      }

      id = R.id.llMerge;
      PressedLinearLayout llMerge = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.llOperate;
      LinearLayout llOperate = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llOperate == null) {
        break missingId;
      }

      id = R.id.llRemove;
      PressedLinearLayout llRemove = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findChildViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvPerson;
      RecyclerView rvPerson = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.titleBar;
      PersonTitleBar titleBar = (PersonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvHide;
      PressedTextView tvHide = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tvHideLable;
      AppCompatTextView tvHideLable = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHideLable == null) {
        break missingId;
      }

      id = R.id.tvMerge;
      PressedTextView tvMerge = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tvMergeLable;
      AppCompatTextView tvMergeLable = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMergeLable == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      PressedTextView tvRemove = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvRemoveLable;
      AppCompatTextView tvRemoveLable = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRemoveLable == null) {
        break missingId;
      }

      // rootView is cast only here, so a root of the wrong type is detected only after all
      // nineteen lookups have passed.
      return new ActivityPersonsBinding((LinearLayout) rootView, errorText, etSearch, llEmpty,
          llHide, llMerge, llOperate, llRemove, llSearch, mRefresh, multiplyView, rvPerson, titleBar,
          tvClear, tvHide, tvHideLable, tvMerge, tvMergeLable, tvRemove, tvRemoveLable);
    }
    // getResourceName gives the fully qualified package:type/entry name, so the message names the
    // exact ID. This line is reached only through a break, so id is always assigned by then.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets the @NonNull return hold for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
