/*
 * Gives typed access to the four id-bearing views of the select_sort_layout layout under a
 * ConstraintLayout root. Either inflate path ends in bind, which looks up each id in order and
 * builds the binding only when all four are present. If any is absent, bind throws instead.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Every field is final and set once by the private constructor, which bind alone calls.
 */
public final class SelectSortLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressedLinearLayout selectSortDialogTitle;

  @NonNull
  public final AppCompatTextView sortOrderText;

  @NonNull
  public final PressedTextView sortTypeAddDate;

  @NonNull
  public final PressedTextView sortTypeTitle;

  private SelectSortLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedLinearLayout selectSortDialogTitle,
      @NonNull AppCompatTextView sortOrderText, @NonNull PressedTextView sortTypeAddDate,
      @NonNull PressedTextView sortTypeTitle) {
    this.rootView = rootView;
    this.selectSortDialogTitle = selectSortDialogTitle;
    this.sortOrderText = sortOrderText;
    this.sortTypeAddDate = sortTypeAddDate;
    this.sortTypeTitle = sortTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so bind always receives the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.select_sort_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSortLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are tried in the order select_sort_dialog_title, sort_order_text, sort_type_add_date,
    // sort_type_title; if only sort_type_add_date is missing, the error names it and
    // sort_type_title is never checked.
    missingId: {
      id = R.id.select_sort_dialog_title;
      // A view of another class under this id throws ClassCastException, while a missing one
      // yields null for the check below.
      PressedLinearLayout selectSortDialogTitle = (PressedLinearLayout) ViewFinder.findView(id, rootView);
      if (selectSortDialogTitle == null) {
        break missingId;
      }

      id = R.id.sort_order_text;
      AppCompatTextView sortOrderText = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (sortOrderText == null) {
        break missingId;
      }

      id = R.id.sort_type_add_date;
      PressedTextView sortTypeAddDate = (PressedTextView) ViewFinder.findView(id, rootView);
      if (sortTypeAddDate == null) {
        break missingId;
      }

      id = R.id.sort_type_title;
      PressedTextView sortTypeTitle = (PressedTextView) ViewFinder.findView(id, rootView);
      if (sortTypeTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top-level view is a
      // ConstraintLayout.
      return new SelectSortLayoutBinding((ConstraintLayout) rootView, selectSortDialogTitle,
          sortOrderText, sortTypeAddDate, sortTypeTitle);
    }
    // Reached only through a break; the id left in id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
