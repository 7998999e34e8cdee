/*
 * Wraps the fastscroll_default_bubble view, whose root is itself a TextView, so bind looks up no
 * children and only checks and casts the root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

public final class FastscrollDefaultBubbleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FastscrollDefaultBubbleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FastscrollDefaultBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastscrollDefaultBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only; attaching is done by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fastscroll_default_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastscrollDefaultBubbleBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast unchanged and produce a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FastscrollDefaultBubbleBinding((TextView) rootView);
  }
}
