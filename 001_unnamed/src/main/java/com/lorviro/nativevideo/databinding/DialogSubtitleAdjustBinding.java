/*
 * Wraps R.layout.dialog_subtitle_adjust; the binding exposes no child views, only the
 * ConstraintLayout root. inflate builds the tree, and bind wraps it after a null check, so no ID
 * is ever looked up.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;

import unnamed.ViewBindingBase;

public final class DialogSubtitleAdjustBinding implements ViewBindingBase {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogSubtitleAdjustBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subtitle_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleAdjustBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check bind would return a binding whose getRoot
    // is null. With it, a null root gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new DialogSubtitleAdjustBinding((ConstraintLayout) rootView);
  }
}
