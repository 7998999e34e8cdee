/*
 * Binds the view_video_gesture layout to nine typed child views: three LinearLayoutCompat groups,
 * two AppCompatSeekBar controls and four AppCompatTextView labels. inflate builds the tree
 * detached, optionally attaches it to a parent, then passes the root to bind. bind finds each id
 * under that root in declaration order and builds an instance only when all nine are present.
 * Otherwise it throws a NullPointerException that names the first absent id.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewVideoGestureBinding implements ViewBinding {
  /**
   * Root ConstraintLayout, exposed only through getRoot. The public fields are the views bind
   * found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llVideoBrightness;

  @NonNull
  public final LinearLayoutCompat llVideoSpeed;

  @NonNull
  public final LinearLayoutCompat llVideoVolume;

  @NonNull
  public final AppCompatSeekBar seekBarBrightness;

  @NonNull
  public final AppCompatSeekBar seekBarVolume;

  @NonNull
  public final AppCompatTextView tvVideoBrightness;

  @NonNull
  public final AppCompatTextView tvVideoSpeedLeftIcon;

  @NonNull
  public final AppCompatTextView tvVideoSpeedRightIcon;

  @NonNull
  public final AppCompatTextView tvVideoVolume;

  /**
   * Private: bind is its only caller and has null-checked every argument.
   */
  private ViewVideoGestureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llVideoBrightness, @NonNull LinearLayoutCompat llVideoSpeed,
      @NonNull LinearLayoutCompat llVideoVolume, @NonNull AppCompatSeekBar seekBarBrightness,
      @NonNull AppCompatSeekBar seekBarVolume, @NonNull AppCompatTextView tvVideoBrightness,
      @NonNull AppCompatTextView tvVideoSpeedLeftIcon,
      @NonNull AppCompatTextView tvVideoSpeedRightIcon,
      @NonNull AppCompatTextView tvVideoVolume) {
    this.rootView = rootView;
    this.llVideoBrightness = llVideoBrightness;
    this.llVideoSpeed = llVideoSpeed;
    this.llVideoVolume = llVideoVolume;
    this.seekBarBrightness = seekBarBrightness;
    this.seekBarVolume = seekBarVolume;
    this.tvVideoBrightness = tvVideoBrightness;
    this.tvVideoSpeedLeftIcon = tvVideoSpeedLeftIcon;
    this.tvVideoSpeedRightIcon = tvVideoSpeedRightIcon;
    this.tvVideoVolume = tvVideoVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ViewVideoGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. A non-null parent still lends its layout
    // params to root.
    View root = inflater.inflate(R.layout.view_video_gesture, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the add, root stays inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewVideoGestureBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks to the throw below the block, leaving id set to the resource that
    // failed.
    missingId: {
      id = R.id.ll_video_brightness;
      LinearLayoutCompat llVideoBrightness = (LinearLayoutCompat) ViewFinder.findViewById(id, rootView);
      if (llVideoBrightness == null) {
        break missingId;
      }

      id = R.id.ll_video_speed;
      LinearLayoutCompat llVideoSpeed = (LinearLayoutCompat) ViewFinder.findViewById(id, rootView);
      if (llVideoSpeed == null) {
        break missingId;
      }

      id = R.id.ll_video_volume;
      LinearLayoutCompat llVideoVolume = (LinearLayoutCompat) ViewFinder.findViewById(id, rootView);
      if (llVideoVolume == null) {
        break missingId;
      }

      id = R.id.seek_bar_brightness;
      AppCompatSeekBar seekBarBrightness = (AppCompatSeekBar) ViewFinder.findViewById(id, rootView);
      if (seekBarBrightness == null) {
        break missingId;
      }

      id = R.id.seek_bar_volume;
      AppCompatSeekBar seekBarVolume = (AppCompatSeekBar) ViewFinder.findViewById(id, rootView);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.tv_video_brightness;
      AppCompatTextView tvVideoBrightness = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvVideoBrightness == null) {
        break missingId;
      }

      id = R.id.tv_video_speed_left_icon;
      AppCompatTextView tvVideoSpeedLeftIcon = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvVideoSpeedLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_video_speed_right_icon;
      AppCompatTextView tvVideoSpeedRightIcon = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvVideoSpeedRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_video_volume;
      AppCompatTextView tvVideoVolume = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvVideoVolume == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException.
      return new ViewVideoGestureBinding((ConstraintLayout) rootView, llVideoBrightness,
          llVideoSpeed, llVideoVolume, seekBarBrightness, seekBarVolume, tvVideoBrightness,
          tvVideoSpeedLeftIcon, tvVideoSpeedRightIcon, tvVideoVolume);
    }
    // Example: if only seek_bar_volume is absent, the first four lookups succeed and the fifth
    // breaks with id set to R.id.seek_bar_volume. The message then ends with that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
