/*
 * Binds the view_video_bottom layout to typed fields, so callers can reach its fifteen child views
 * without doing their own lookups. inflate builds the view tree without attaching it, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required id under that root
 * in a fixed order. Only when every lookup succeeds does it call the private constructor, so a
 * built instance never holds a null field. The first absent view stops the chain and raises a
 * NullPointerException that names its id.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.CustomSeekBar;
import com.lorviro.nativevideo.modules.media.video.views.VideoAudioView;
import com.lorviro.nativevideo.modules.media.video.views.VideoCloudView;
import com.lorviro.nativevideo.modules.media.video.views.VideoIptvLineView;
import com.lorviro.nativevideo.modules.media.video.views.VideoResolutionView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSelectionsView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSpeedView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView;
import com.lorviro.nativevideo.views.PressedImageView;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Instances do not change: every field is final and is set once by the private constructor.
 */
public final class ViewVideoBottomBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it, and every child lookup in bind starts from
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressedImageView ivRotation;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final VideoAudioView tvAudio;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final VideoIptvLineView tvIptvLine;

  @NonNull
  public final PressedTextView tvNextSet;

  @NonNull
  public final PressedTextView tvPlayAndPause;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final VideoResolutionView tvResolution;

  @NonNull
  public final VideoSelectionsView tvSelections;

  @NonNull
  public final AppCompatTextView tvSlideDuration;

  @NonNull
  public final AppCompatTextView tvSlidePosition;

  @NonNull
  public final VideoSpeedView tvSpeed;

  @NonNull
  public final VideoSubtitleView tvSubtitle;

  @NonNull
  public final VideoCloudView viewCloudInfo;

  /**
   * Private, so bind is the only way to get an instance, and it passes in only views it has
   * already checked for null.
   */
  private ViewVideoBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedImageView ivRotation, @NonNull CustomSeekBar seekBar,
      @NonNull VideoAudioView tvAudio, @NonNull AppCompatTextView tvDuration,
      @NonNull VideoIptvLineView tvIptvLine, @NonNull PressedTextView tvNextSet,
      @NonNull PressedTextView tvPlayAndPause, @NonNull AppCompatTextView tvPosition,
      @NonNull VideoResolutionView tvResolution, @NonNull VideoSelectionsView tvSelections,
      @NonNull AppCompatTextView tvSlideDuration, @NonNull AppCompatTextView tvSlidePosition,
      @NonNull VideoSpeedView tvSpeed, @NonNull VideoSubtitleView tvSubtitle,
      @NonNull VideoCloudView viewCloudInfo) {
    this.rootView = rootView;
    this.ivRotation = ivRotation;
    this.seekBar = seekBar;
    this.tvAudio = tvAudio;
    this.tvDuration = tvDuration;
    this.tvIptvLine = tvIptvLine;
    this.tvNextSet = tvNextSet;
    this.tvPlayAndPause = tvPlayAndPause;
    this.tvPosition = tvPosition;
    this.tvResolution = tvResolution;
    this.tvSelections = tvSelections;
    this.tvSlideDuration = tvSlideDuration;
    this.tvSlidePosition = tvSlidePosition;
    this.tvSpeed = tvSpeed;
    this.tvSubtitle = tvSubtitle;
    this.viewCloudInfo = viewCloudInfo;
  }

  /**
   * Returns the ConstraintLayout that bind cast. When inflate was called without attaching, the
   * caller adds this view to its own hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The root is inflated without a parent's layout params and is not
   * attached, so the caller must add getRoot() itself.
   */
  @NonNull
  public static ViewVideoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when attaching, so parent only supplies layout params
    // here. The add happens below and depends on the caller's flag.
    View root = inflater.inflate(R.layout.view_video_bottom, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so if a view is missing the exception is thrown while root
    // may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewVideoBottomBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Labeled block: every failed lookup breaks out to the throw that follows it, skipping the
    // return. The return inside is the only normal exit.
    missingId: {
      // Lookups run in field order, starting with iv_rotation. If several views are absent, only
      // the first one is reported.
      id = R.id.iv_rotation;
      PressedImageView ivRotation = (PressedImageView) ViewFinder.findViewById(id, rootView);
      if (ivRotation == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CustomSeekBar seekBar = (CustomSeekBar) ViewFinder.findViewById(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      VideoAudioView tvAudio = (VideoAudioView) ViewFinder.findViewById(id, rootView);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_iptv_line;
      VideoIptvLineView tvIptvLine = (VideoIptvLineView) ViewFinder.findViewById(id, rootView);
      if (tvIptvLine == null) {
        break missingId;
      }

      id = R.id.tv_next_set;
      PressedTextView tvNextSet = (PressedTextView) ViewFinder.findViewById(id, rootView);
      if (tvNextSet == null) {
        break missingId;
      }

      id = R.id.tv_play_and_pause;
      PressedTextView tvPlayAndPause = (PressedTextView) ViewFinder.findViewById(id, rootView);
      if (tvPlayAndPause == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTextView tvPosition = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      VideoResolutionView tvResolution = (VideoResolutionView) ViewFinder.findViewById(id, rootView);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_selections;
      VideoSelectionsView tvSelections = (VideoSelectionsView) ViewFinder.findViewById(id, rootView);
      if (tvSelections == null) {
        break missingId;
      }

      id = R.id.tv_slide_duration;
      AppCompatTextView tvSlideDuration = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvSlideDuration == null) {
        break missingId;
      }

      id = R.id.tv_slide_position;
      AppCompatTextView tvSlidePosition = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvSlidePosition == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      VideoSpeedView tvSpeed = (VideoSpeedView) ViewFinder.findViewById(id, rootView);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      VideoSubtitleView tvSubtitle = (VideoSubtitleView) ViewFinder.findViewById(id, rootView);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.view_cloud_info;
      VideoCloudView viewCloudInfo = (VideoCloudView) ViewFinder.findViewById(id, rootView);
      if (viewCloudInfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ViewVideoBottomBinding((ConstraintLayout) rootView, ivRotation, seekBar, tvAudio,
          tvDuration, tvIptvLine, tvNextSet, tvPlayAndPause, tvPosition, tvResolution, tvSelections,
          tvSlideDuration, tvSlidePosition, tvSpeed, tvSubtitle, viewCloudInfo);
    }
    // Reached only through a break. Example: if tv_audio is missing, id still holds R.id.tv_audio,
    // getResourceName yields its full name in package:id/tv_audio form, and the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
