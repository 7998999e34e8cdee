/*
 * Binds a layout that holds an error text, an error view and an empty-state container. It inflates
 * the layout detached, optionally adds it to a parent, and binds the new root. bind looks up the
 * text and the linear container by id, while the error view is the root itself.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

public final class LayoutRecyclebinEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Refers to the same ConstraintLayout as rootView, so hiding errorView hides the whole layout,
   * including layoutEmpty.
   */
  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final LinearLayout layoutEmpty;

  private LayoutRecyclebinEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ConstraintLayout errorView,
      @NonNull LinearLayout layoutEmpty) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclebinEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclebinEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.layout_recyclebin_empty, parent, false);
    // Only valid with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclebinEmptyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById never returns the root
      // itself. This cast sits between the two lookups, so a non-ConstraintLayout root that
      // contains errorText throws ClassCastException before layoutEmpty is checked.
      ConstraintLayout errorView = (ConstraintLayout) rootView;

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      return new LayoutRecyclebinEmptyBinding((ConstraintLayout) rootView, errorText, errorView,
          layoutEmpty);
    }
    // id is errorText or layoutEmpty, whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
