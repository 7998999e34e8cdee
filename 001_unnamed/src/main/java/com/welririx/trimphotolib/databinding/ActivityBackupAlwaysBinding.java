/*
 * Holds the ConstraintLayout root of activity_backup_always and references to its eight child
 * views: a guideline, an image, an animation view, a progress bar, a back button and three text
 * views. inflate builds the tree and passes it to bind. bind resolves each id in turn and stops at
 * the first one that yields null, throwing a NullPointerException with that id's resource name.
 * Otherwise it wraps all nine views in a new binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityBackupAlwaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing, yet bind requires it
   * just like the visible views.
   */
  @NonNull
  public final Guideline centerPartitionLine;

  @NonNull
  public final AppCompatImageView ivErrorImage;

  @NonNull
  public final LottieAnimationView lvLottieImage;

  /**
   * Typed as ProgressBar despite its name; bind casts the seek_bar view to ProgressBar, so the
   * layout may use ProgressBar or any subclass of it.
   */
  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final AppCompatTextView tvAdjustLightTips;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final AppCompatTextView tvBackupStatus;

  @NonNull
  public final AppCompatTextView tvBackupStatusDesc;

  private ActivityBackupAlwaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerPartitionLine, @NonNull AppCompatImageView ivErrorImage,
      @NonNull LottieAnimationView lvLottieImage, @NonNull ProgressBar seekBar,
      @NonNull AppCompatTextView tvAdjustLightTips, @NonNull PressedTextView tvBack,
      @NonNull AppCompatTextView tvBackupStatus, @NonNull AppCompatTextView tvBackupStatusDesc) {
    this.rootView = rootView;
    this.centerPartitionLine = centerPartitionLine;
    this.ivErrorImage = ivErrorImage;
    this.lvLottieImage = lvLottieImage;
    this.seekBar = seekBar;
    this.tvAdjustLightTips = tvAdjustLightTips;
    this.tvBack = tvBack;
    this.tvBackupStatus = tvBackupStatus;
    this.tvBackupStatusDesc = tvBackupStatusDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupAlwaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupAlwaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; it is attached by hand below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_backup_always, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupAlwaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Snake-case ids such as center_partition_line and seek_bar map to camel-case fields; the
      // R.id name must match the layout, while the field name may differ.
      id = R.id.center_partition_line;
      Guideline centerPartitionLine = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (centerPartitionLine == null) {
        break missingId;
      }

      id = R.id.ivErrorImage;
      AppCompatImageView ivErrorImage = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.lvLottieImage;
      // Comes from the Lottie library; a different class under this id makes the cast throw
      // ClassCastException before the null check runs.
      LottieAnimationView lvLottieImage = (LottieAnimationView) ViewFinder.findChildViewById(id, rootView);
      if (lvLottieImage == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      ProgressBar seekBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvAdjustLightTips;
      AppCompatTextView tvAdjustLightTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAdjustLightTips == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBackupStatus;
      AppCompatTextView tvBackupStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tvBackupStatusDesc;
      AppCompatTextView tvBackupStatusDesc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBackupStatusDesc == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the arguments follow the constructor's parameter
      // order, which has four AppCompatTextView-compatible slots that could be swapped without a
      // compile error.
      return new ActivityBackupAlwaysBinding((ConstraintLayout) rootView, centerPartitionLine,
          ivErrorImage, lvLottieImage, seekBar, tvAdjustLightTips, tvBack, tvBackupStatus,
          tvBackupStatusDesc);
    }
    // If ivErrorImage exists but lvLottieImage does not, id still equals R.id.lvLottieImage here,
    // so the message ends with "id/lvLottieImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
