/*
 * Holds typed references to the views of the common tag layout: a root FrameLayout, a selection
 * ImageView and a tag text view. Both inflate overloads end in bind, which resolves the two
 * children and either builds the binding or throws. Because the private constructor is called only
 * from bind after both lookups succeed, a returned instance has every field set.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutCommonTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final AppCompatTextView tvTagText;

  private LayoutCommonTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect,
      @NonNull AppCompatTextView tvTagText) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvTagText = tvTagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTagBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent supplies layout parameters for the XML root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters; attaching is done by hand below so bind receives the same root either way.
    View root = inflater.inflate(R.layout.layout_common_tag, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivSelect;
      ImageView ivSelect = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvTagText;
      AppCompatTextView tvTagText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTagText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LayoutCommonTagBinding((FrameLayout) rootView, ivSelect, tvTagText);
    }
    // id still holds the last ID tried, so the message names the first absent view, for example
    // tvTagText when ivSelect was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
