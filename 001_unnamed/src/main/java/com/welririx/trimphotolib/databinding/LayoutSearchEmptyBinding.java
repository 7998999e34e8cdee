/*
 * Gives typed access to the empty-search layout: an error text and a text for searching with the
 * entered words. bind looks up the two text views and takes the root as layoutEmpty. It throws,
 * naming the view, if either text is absent. Both inflate methods build the tree and end in bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Same object as rootView, since bind assigns it from the root itself.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView tvSearchWithText;

  private LayoutSearchEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull LinearLayout layoutEmpty, @NonNull TextView tvSearchWithText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.layoutEmpty = layoutEmpty;
    this.tvSearchWithText = tvSearchWithText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only decides the root's layout params. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchEmptyBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.errorText;
      // errorText is checked first. If it is absent, the message names errorText and
      // tvSearchWithText is never looked up.
      TextView errorText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      // Taking the root here, between the two lookups, leaves id unchanged, so a later failure
      // still names the right child.
      LinearLayout layoutEmpty = (LinearLayout) rootView;

      id = R.id.tvSearchWithText;
      TextView tvSearchWithText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSearchWithText == null) {
        break missingId;
      }

      return new LayoutSearchEmptyBinding((LinearLayout) rootView, errorText, layoutEmpty,
          tvSearchWithText);
    }
    // Reached only by a break, with id set to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
