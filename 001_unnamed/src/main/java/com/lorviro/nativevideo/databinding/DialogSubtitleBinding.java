/*
 * Wraps R.layout.dialog_subtitle, whose root FrameLayout is also exposed as layoutFragment. bind
 * checks for null, then passes the same view as both the root and layoutFragment, so there is no
 * ID lookup and no missing-view error.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.nativevideo.R;

import unnamed.ViewBindingBase;

public final class DialogSubtitleBinding implements ViewBindingBase {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutFragment;

  private DialogSubtitleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFragment) {
    this.rootView = rootView;
    this.layoutFragment = layoutFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so this check is the only thing that stops a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutFragment is the root itself, so getRoot() and layoutFragment always refer to one
    // object; a child added through one is added to the other.
    FrameLayout layoutFragment = (FrameLayout) rootView;

    return new DialogSubtitleBinding((FrameLayout) rootView, layoutFragment);
  }
}
