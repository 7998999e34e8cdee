/*
 * Holds typed references to the children of the holder_selected_header_item layout: an
 * AppCompatImageView, a TextView and a PressedTextView under a ConstraintLayout root. Each inflate
 * overload inflates the layout and passes its root to bind. bind resolves the three children in
 * order and throws before construction if any is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class HolderSelectedHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared and looked up as an AppCompatImageView, so it offers image methods rather than text
   * ones.
   */
  @NonNull
  public final AppCompatImageView tvCheck;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final PressedTextView tvOnlyDCIM;

  private HolderSelectedHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tvCheck, @NonNull TextView tvName,
      @NonNull PressedTextView tvOnlyDCIM) {
    this.rootView = rootView;
    this.tvCheck = tvCheck;
    this.tvName = tvName;
    this.tvOnlyDCIM = tvOnlyDCIM;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSelectedHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSelectedHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. attachToParent true then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_selected_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSelectedHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is tvCheck, tvName, tvOnlyDCIM. The first null breaks out with id naming it, and
    // later views are not checked.
    missingId: {
      id = R.id.tvCheck;
      AppCompatImageView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOnlyDCIM;
      PressedTextView tvOnlyDCIM = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyDCIM == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new HolderSelectedHeaderItemBinding((ConstraintLayout) rootView, tvCheck, tvName,
          tvOnlyDCIM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
