/*
 * Inflates or wraps the custom_toast_withclick_layout view tree and exposes its two required child
 * text views as final fields beside a FrameLayout root. Both inflate overloads end in bind, which
 * returns a complete binding or throws when a child is missing, so callers never get a binding
 * with a null field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class CustomToastWithclickLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressedTextView tvClickText;

  @NonNull
  public final AppCompatTextView tvTips;

  private CustomToastWithclickLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PressedTextView tvClickText, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.tvClickText = tvClickText;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastWithclickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from any container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastWithclickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // attaching is done by hand below, and passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.custom_toast_withclick_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastWithclickLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the absent view; for
    // example, a layout without tvTips passes the first lookup and then throws with the resource
    // name of R.id.tvTips.
    missingId: {
      id = R.id.tvClickText;
      PressedTextView tvClickText = ViewBindings.findChildViewById(rootView, id);
      if (tvClickText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new CustomToastWithclickLayoutBinding((FrameLayout) rootView, tvClickText, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
