/*
 * Wraps the tirm_track_popup layout, whose root is itself a RecyclerView, so no child lookups are
 * needed. bind checks for null and casts, and rootView and recyclerViewCustom then hold the same
 * RecyclerView.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.player.R;

import unnamed.ViewBinding;

public final class TirmTrackPopupBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerViewCustom;

  private TirmTrackPopupBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewCustom) {
    this.rootView = rootView;
    this.recyclerViewCustom = recyclerViewCustom;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TirmTrackPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TirmTrackPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tirm_track_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TirmTrackPopupBinding bind(@NonNull View rootView) {
    // Casting null succeeds without error. Without this check, bind would return a binding whose
    // two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied or inflated root is not a RecyclerView. Both the
    // field and the stored root are this same object.
    RecyclerView recyclerViewCustom = (RecyclerView) rootView;

    return new TirmTrackPopupBinding((RecyclerView) rootView, recyclerViewCustom);
  }
}
