/*
 * Holds typed references to the views of the layout_persons_search_empty layout. Its structure
 * matches the other empty-state binding: the ConstraintLayout root is also exposed as errorView,
 * and errorText and layoutEmpty are looked up under it. Either inflate overload creates the root
 * detached and then passes it to bind, which either returns a binding with every field set or
 * throws, naming the first missing view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonsSearchEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView errorText;

  /**
   * Refers to the same object as rootView.
   */
  public final ConstraintLayout errorView;

  public final LinearLayout layoutEmpty;

  private LayoutPersonsSearchEmptyBinding(ConstraintLayout rootView, TextView errorText,
      ConstraintLayout errorView, LinearLayout layoutEmpty) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout with no parent and does not attach it.
   */
  public static LayoutPersonsSearchEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPersonsSearchEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false always returns the layout's own root, which is what bind
    // expects. Adding it to parent afterwards keeps both cases on one path.
    View root = inflater.inflate(R.layout.layout_persons_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPersonsSearchEmptyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = (TextView) ViewFinder.findChildView(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      // No lookup happens for errorView. The root is reused and cast, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout errorView = (ConstraintLayout) rootView;

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (layoutEmpty == null) {
        break missingId;
      }

      // errorView is passed twice, once as the root and once as the errorView field.
      return new LayoutPersonsSearchEmptyBinding(errorView, errorText, errorView, layoutEmpty);
    }
    // Reached only through a break, so id names the first of errorText or layoutEmpty that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
