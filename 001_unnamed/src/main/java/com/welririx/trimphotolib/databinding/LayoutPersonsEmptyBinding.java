/*
 * Holds typed references to the views of the layout_persons_empty layout, whose root is a
 * ConstraintLayout. bind exposes that root under two names and looks up a TextView and a
 * LinearLayout under it. If either is missing, bind throws a NullPointerException that names it.
 * Both inflate overloads create the layout detached and call bind on the result.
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

public final class LayoutPersonsEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView errorText;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  public final ConstraintLayout errorView;

  public final LinearLayout layoutEmpty;

  private LayoutPersonsEmptyBinding(ConstraintLayout rootView, TextView errorText,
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
   * Passing a null parent means the new root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static LayoutPersonsEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPersonsEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is done separately
    // below, so the root is available to bind whichever way the flag is set.
    View root = inflater.inflate(R.layout.layout_persons_empty, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPersonsEmptyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = (TextView) ViewFinder.findChildView(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      // The root itself serves as errorView. The cast fails with a ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout errorView = (ConstraintLayout) rootView;

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (layoutEmpty == null) {
        break missingId;
      }

      return new LayoutPersonsEmptyBinding(errorView, errorText, errorView, layoutEmpty);
    }
    // id still holds the lookup that failed, for example R.id.layoutEmpty if errorText was found
    // but layoutEmpty was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
