/*
 * Binds the picture title-bar layout, a LinearLayout root holding one required CheckBox, into an
 * object with typed final fields. inflate builds the tree and forwards its root to bind. bind
 * looks the child up by id and throws rather than return a binding with a null field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTitlebarSelectPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ivSelect;

  private LayoutTitlebarSelectPicBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox ivSelect) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarSelectPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_select;
      CheckBox ivSelect = (CheckBox) ViewFinder.findChildViewById(id, rootView);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after the child has already been found.
      return new LayoutTitlebarSelectPicBinding((LinearLayout) rootView, ivSelect);
    }
    // The numeric id that failed is turned into its resource name, so the exception message names
    // the absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
