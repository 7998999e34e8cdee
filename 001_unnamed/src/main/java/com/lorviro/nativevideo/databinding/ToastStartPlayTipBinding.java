/*
 * Gives typed access to the tv_tip text view of the toast_start_play_tip layout, whose root is a
 * LinearLayoutCompat. Both inflate paths end in bind, which throws if tv_tip is absent.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.nativevideo.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ToastStartPlayTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvTip;

  private ToastStartPlayTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastStartPlayTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastStartPlayTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attach is always false here; adding happens
    // separately so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.toast_start_play_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastStartPlayTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With a single lookup, a break can only leave id set to R.id.tv_tip.
    missingId: {
      id = R.id.tv_tip;
      // A view with this id that is not an AppCompatTextView throws ClassCastException rather than
      // reaching the null check.
      AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a LinearLayoutCompat.
      return new ToastStartPlayTipBinding((LinearLayoutCompat) rootView, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
