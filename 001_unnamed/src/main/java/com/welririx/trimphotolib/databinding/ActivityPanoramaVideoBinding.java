/*
 * Binds the activity_panorama_video layout, rooted in a FrameLayout, to typed references for
 * thirteen child views: containers, error and loading layouts, a progress layout with a seek bar,
 * and several text views. inflate creates the tree and passes its root to bind, which looks the
 * children up by id one at a time in a fixed order. The holder is built only when all thirteen are
 * present. The first missing view stops the search, and bind then throws a NullPointerException
 * naming it, so a returned binding never carries a null view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoToastLoadingView;
import com.welririx.trimphotolib.views.SmoothSeekBar;
import com.welririx.trimphotolib.views.TitleBar;
import com.welririx.trimphotolib.views.VideoProgressConstraintLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityPanoramaVideoBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; getRoot returns it as is.
   */
  private final FrameLayout rootView;

  public final FrameLayout contentContainer;

  public final FrameLayout layoutError;

  public final PhotoToastLoadingView layoutLoading;

  public final VideoProgressConstraintLayout layoutProgress;

  public final LinearLayout layoutTime;

  public final FrameLayout playerContainer;

  public final SmoothSeekBar seekBar;

  public final TitleBar titleBar;

  public final PressedTextView tvGyroscopeSwitch;

  public final PressedTextView tvPlay;

  public final AppCompatTextView tvPosition;

  public final AppCompatTextView tvQuality;

  public final AppCompatTextView tvTotalTime;

  private ActivityPanoramaVideoBinding(FrameLayout rootView, FrameLayout contentContainer,
      FrameLayout layoutError, PhotoToastLoadingView layoutLoading,
      VideoProgressConstraintLayout layoutProgress, LinearLayout layoutTime,
      FrameLayout playerContainer, SmoothSeekBar seekBar, TitleBar titleBar,
      PressedTextView tvGyroscopeSwitch, PressedTextView tvPlay, AppCompatTextView tvPosition,
      AppCompatTextView tvQuality, AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutProgress = layoutProgress;
    this.layoutTime = layoutTime;
    this.playerContainer = playerContainer;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvGyroscopeSwitch = tvGyroscopeSwitch;
    this.tvPlay = tvPlay;
    this.tvPosition = tvPosition;
    this.tvQuality = tvQuality;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityPanoramaVideoBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityPanoramaVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to addView below; when attachToParent is true, parent must be
    // non-null or that call throws.
    View root = inflater.inflate(R.layout.activity_panorama_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPanoramaVideoBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId:
    {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewFinder.find(id, rootView);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.layoutError;
      FrameLayout layoutError = ViewFinder.find(id, rootView);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      PhotoToastLoadingView layoutLoading = ViewFinder.find(id, rootView);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      VideoProgressConstraintLayout layoutProgress = ViewFinder.find(id, rootView);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewFinder.find(id, rootView);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewFinder.find(id, rootView);
      if (playerContainer == null) {
        break missingId;
      }

      // Several ids here use underscore names (seek_bar, tv_gyroscope_switch, tv_position,
      // tv_total_time) while the fields are camel case, so an error message shows the underscore
      // form.
      id = R.id.seek_bar;
      SmoothSeekBar seekBar = ViewFinder.find(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_gyroscope_switch;
      PressedTextView tvGyroscopeSwitch = ViewFinder.find(id, rootView);
      if (tvGyroscopeSwitch == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      PressedTextView tvPlay = ViewFinder.find(id, rootView);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTextView tvPosition = ViewFinder.find(id, rootView);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      AppCompatTextView tvQuality = ViewFinder.find(id, rootView);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewFinder.find(id, rootView);
      if (tvTotalTime == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded by this point, so every public field is non-null; a
      // root that is not a FrameLayout fails this cast with ClassCastException.
      return new ActivityPanoramaVideoBinding((FrameLayout) rootView, contentContainer, layoutError,
          layoutLoading, layoutProgress, layoutTime, playerContainer, seekBar, titleBar,
          tvGyroscopeSwitch, tvPlay, tvPosition, tvQuality, tvTotalTime);
    }
    // id still holds the last value tried: if layoutTime is missing, the message names
    // R.id.layoutTime, and the eight lookups after it, from playerContainer to tvTotalTime, never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and out of either inflate overload
    // to whoever called them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
