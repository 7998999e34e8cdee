/*
 * Wraps R.layout.dialog_subtitle_list, exposing only its ConstraintLayout root and no child views.
 * inflate builds the tree and hands it to bind, which checks for null and casts, so no ID lookup
 * can fail.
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

public final class DialogSubtitleListBinding implements ViewBindingBase {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogSubtitleListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subtitle_list, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly after the inflater was told not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleListBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw; without it bind would return a binding whose
    // getRoot is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogSubtitleListBinding((ConstraintLayout) rootView);
  }
}
