/*
 * Wraps a layout whose only view is its root AppCompatTextView, so bind does no child lookups and
 * simply casts and stores the root; the inflate overloads create the view and pass it on.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutDcimEmptyBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private LayoutDcimEmptyBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDcimEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDcimEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attachment, when requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dcim_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDcimEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what keeps a null root from being cast and stored; the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be an AppCompatTextView, otherwise ClassCastException
    // is thrown.
    return new LayoutDcimEmptyBinding((AppCompatTextView) rootView);
  }
}
