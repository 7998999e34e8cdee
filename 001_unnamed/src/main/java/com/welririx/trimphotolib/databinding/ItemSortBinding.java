/*
 * Binds the item_sort layout directly into a caller-given parent rather than creating its own
 * root. inflate requires a parent, adds the layout's views into it, and then binds against that
 * parent, so getRoot returns the parent view. bind resolves four children by id in field order and
 * builds the binding only when all are found. Otherwise it throws with the name of the first
 * missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemSortBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind receives; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PressedLinearLayout sortMode;

  @NonNull
  public final AppCompatTextView tvSortBy;

  @NonNull
  public final PressedTextView tvSortModeIcon;

  @NonNull
  public final AppCompatTextView tvSortModeTitle;

  private ItemSortBinding(@NonNull View rootView, @NonNull PressedLinearLayout sortMode,
      @NonNull AppCompatTextView tvSortBy, @NonNull PressedTextView tvSortModeIcon,
      @NonNull AppCompatTextView tvSortModeTitle) {
    this.rootView = rootView;
    this.sortMode = sortMode;
    this.tvSortBy = tvSortBy;
    this.tvSortModeIcon = tvSortModeIcon;
    this.tvSortModeTitle = tvSortModeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the child lookups that
    // follow run against parent itself.
    inflater.inflate(R.layout.item_sort, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSortBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.sortMode;
      PressedLinearLayout sortMode = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (sortMode == null) {
        break missingId;
      }

      id = R.id.tvSortBy;
      AppCompatTextView tvSortBy = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.tvSortModeIcon;
      PressedTextView tvSortModeIcon = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSortModeIcon == null) {
        break missingId;
      }

      id = R.id.tvSortModeTitle;
      AppCompatTextView tvSortModeTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSortModeTitle == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so bind accepts any view that contains the four
      // children.
      return new ItemSortBinding(rootView, sortMode, tvSortBy, tvSortModeIcon, tvSortModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
