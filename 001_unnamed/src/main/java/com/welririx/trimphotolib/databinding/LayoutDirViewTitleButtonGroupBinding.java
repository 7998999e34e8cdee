/*
 * Holds the root LinearLayout of layout_dir_view_title_button_group and its two pressed text
 * views. bind resolves both children by id and builds the binding. The inflate overloads only
 * create the tree before delegating to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutDirViewTitleButtonGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvAdd;

  @NonNull
  public final PressedTextView tvMore;

  private LayoutDirViewTitleButtonGroupBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvAdd, @NonNull PressedTextView tvMore) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirViewTitleButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached view that the caller
    // must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirViewTitleButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dir_view_title_button_group, parent, false);
    // Attaching is done here rather than by the inflater, whose attach flag is always false. A
    // true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirViewTitleButtonGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.tvAdd;
      PressedTextView tvAdd = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvMore;
      PressedTextView tvMore = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The cast assumes the layout's root is a
      // LinearLayout.
      return new LayoutDirViewTitleButtonGroupBinding((LinearLayout) rootView, tvAdd, tvMore);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
