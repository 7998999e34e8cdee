/*
 * Gives typed access to the in-progress scan layout: an animation view, a progress bar, a progress
 * text and a status text. inflate builds the tree and bind resolves each child in a fixed order.
 * bind throws for the first one it cannot find. The root doubles as layoutScanning, so both fields
 * refer to one view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SkinLottieView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutScanRepeatSimilarCheckingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout layoutScanning;

  @NonNull
  public final SkinLottieView lvLottieImage;

  /**
   * Typed as ProgressBar, so any ProgressBar subclass placed in the layout under this id also
   * binds.
   */
  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvStatus;

  private LayoutScanRepeatSimilarCheckingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutScanning, @NonNull SkinLottieView lvLottieImage,
      @NonNull ProgressBar seekBar, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.layoutScanning = layoutScanning;
    this.lvLottieImage = lvLottieImage;
    this.seekBar = seekBar;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for it, while false keeps the inflater
    // from attaching. Attaching is done below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scan_repeat_similar_checking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Needs no lookup because this view is the root. A root of another type throws
      // ClassCastException here, before any child is checked.
      LinearLayout layoutScanning = (LinearLayout) rootView;

      id = R.id.lvLottieImage;
      // Lookups run in the order lvLottieImage, seek_bar, tvProgress, tvStatus. For example, a
      // missing seek_bar ends binding with id set to R.id.seek_bar, after lvLottieImage was
      // already found.
      SkinLottieView lvLottieImage = (SkinLottieView) ViewFinder.findChildViewById(id, rootView);
      if (lvLottieImage == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The id is seek_bar while the field is seekBar, so a message for this view names seek_bar.
      ProgressBar seekBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress =
          (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStatus == null) {
        break missingId;
      }

      return new LayoutScanRepeatSimilarCheckingBinding((LinearLayout) rootView, layoutScanning,
          lvLottieImage, seekBar, tvProgress, tvStatus);
    }
    // Reached only by a break, so the message names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
