/*
 * Wraps a layout whose root is itself an AppCompatImageView, so the binding has no child fields
 * and getRoot is the only view it exposes. inflate builds that view and hands it to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LocalMaskerBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private LocalMaskerBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalMaskerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalMaskerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_masker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalMaskerBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below. The cast
    // throws ClassCastException if the root is of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LocalMaskerBinding((AppCompatImageView) rootView);
  }
}
