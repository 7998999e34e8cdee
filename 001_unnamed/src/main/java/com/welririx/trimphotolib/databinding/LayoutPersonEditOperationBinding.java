/*
 * Binds a FrameLayout-rooted layout combining a search row, empty and error views, a person
 * RecyclerView, a title, action text views and an included loading layout. bind searches for each
 * child in field order and wraps the loading child in its own LayoutStatusLoadingBinding, so
 * callers reach that part through a nested binding. Any null lookup ends binding with an exception
 * naming that id. inflate creates the root detached, optionally attaches it, and then calls bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonEditOperationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final PressedTextView hidePerson;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchEmpty;

  /**
   * Holds the binding built from the included loading view rather than the view itself, so the
   * included layout's own children are reached through this object.
   */
  @NonNull
  public final LayoutStatusLoadingBinding mPersonListLoading;

  @NonNull
  public final RecyclerView mRvPerson;

  @NonNull
  public final AppCompatTextView mTitle;

  @NonNull
  public final PressedTextView tvClear;

  private LayoutPersonEditOperationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView errorText, @NonNull EditText etSearch,
      @NonNull PressedTextView hidePerson, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSearchEmpty,
      @NonNull LayoutStatusLoadingBinding mPersonListLoading, @NonNull RecyclerView mRvPerson,
      @NonNull AppCompatTextView mTitle, @NonNull PressedTextView tvClear) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.etSearch = etSearch;
    this.hidePerson = hidePerson;
    this.layoutEmpty = layoutEmpty;
    this.llSearch = llSearch;
    this.llSearchEmpty = llSearchEmpty;
    this.mPersonListLoading = mPersonListLoading;
    this.mRvPerson = mRvPerson;
    this.mTitle = mTitle;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonEditOperationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null result, leaving id set to that view's id for the message
    // after the block. For example, if llSearch is absent, the search stops there and the message
    // names llSearch rather than any later id.
    missingId: {
      id = R.id.errorText;
      TextView errorText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.hidePerson;
      PressedTextView hidePerson = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (hidePerson == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llSearchEmpty;
      LinearLayout llSearchEmpty = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llSearchEmpty == null) {
        break missingId;
      }

      id = R.id.mPersonListLoading;
      // Kept as a plain View with no cast, because it is only handed to the nested bind below and
      // never stored directly.
      View mPersonListLoading = ViewFinder.findChildViewById(id, rootView);
      if (mPersonListLoading == null) {
        break missingId;
      }
      // The found child is passed to LayoutStatusLoadingBinding.bind as that binding's root; this
      // runs before mRvPerson, mTitle and tvClear are searched.
      LayoutStatusLoadingBinding binding_mPersonListLoading = LayoutStatusLoadingBinding.bind(mPersonListLoading);

      id = R.id.mRvPerson;
      RecyclerView mRvPerson = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvPerson == null) {
        break missingId;
      }

      id = R.id.mTitle;
      AppCompatTextView mTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.tvClear;
      PressedTextView tvClear = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root other than a FrameLayout fails with
      // ClassCastException instead of the missing-view message.
      return new LayoutPersonEditOperationBinding((FrameLayout) rootView, errorText, etSearch,
          hidePerson, layoutEmpty, llSearch, llSearchEmpty, binding_mPersonListLoading, mRvPerson,
          mTitle, tvClear);
    }
    // getResourceName turns the failing id into a package:id/entry name, so a missing tvClear
    // gives a message ending in id/tvClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPersonEditOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonEditOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching is left to the branch below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_person_edit_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
