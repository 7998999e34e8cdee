/*
 * Binds the video page of the preview: a FrameLayout root with a poster GlideZoomImageView, a
 * background View, a videoContainer FrameLayout, a PressedTextView play button, a
 * VideoProgressConstraintLayout, and a SmoothSeekBar. It also binds a LinearLayout for time and
 * three AppCompatTextViews named for position, quality and total time. Both inflate overloads pass
 * the inflated root to bind, which looks up all ten children in a fixed order before building the
 * binding. Every public field is therefore non-null, and a layout missing any child fails at bind
 * time with a NullPointerException naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SmoothSeekBar;
import com.welririx.trimphotolib.views.VideoProgressConstraintLayout;
import com.welririx.trimzoomimage.view.GlideZoomImageView;

public final class FragmentPreviewVideoPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This GlideZoomImageView is looked up by R.id.ivPoster, not by the R.id.gi_view used by the
   * image and motion photo page bindings.
   */
  @NonNull
  public final GlideZoomImageView ivPoster;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final View mBackground;

  @NonNull
  public final PressedTextView playButton;

  @NonNull
  public final VideoProgressConstraintLayout progressContainer;

  @NonNull
  public final SmoothSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  @NonNull
  public final FrameLayout videoContainer;

  private FragmentPreviewVideoPageBinding(@NonNull FrameLayout rootView,
      @NonNull GlideZoomImageView ivPoster, @NonNull LinearLayout layoutTime,
      @NonNull View mBackground, @NonNull PressedTextView playButton,
      @NonNull VideoProgressConstraintLayout progressContainer, @NonNull SmoothSeekBar seekBar,
      @NonNull AppCompatTextView tvPosition, @NonNull AppCompatTextView tvQuality,
      @NonNull AppCompatTextView tvTotalTime, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.ivPoster = ivPoster;
    this.layoutTime = layoutTime;
    this.mBackground = mBackground;
    this.playButton = playButton;
    this.progressContainer = progressContainer;
    this.seekBar = seekBar;
    this.tvPosition = tvPosition;
    this.tvQuality = tvQuality;
    this.tvTotalTime = tvTotalTime;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false with or without a parent, so the parent only supplies layout
    // params; addView below attaches on request and throws NullPointerException if attachToParent
    // is true with no parent.
    View root = inflater.inflate(R.layout.fragment_preview_video_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoPageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    // Ten lookups run in fixed order: if seekBar and tvQuality are both absent, the sixth check
    // breaks out first, so the message names seekBar and tvQuality is never searched for.
    missingId: {
      id = R.id.ivPoster;
      GlideZoomImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.mBackground;
      View mBackground = ViewBindings.findChildViewById(rootView, id);
      if (mBackground == null) {
        break missingId;
      }

      id = R.id.playButton;
      PressedTextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      // The view under R.id.progressContainer must be a VideoProgressConstraintLayout; a view of
      // another type fails the typed assignment with ClassCastException rather than reaching the
      // missing-view path.
      VideoProgressConstraintLayout progressContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SmoothSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      AppCompatTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only beneath
      // it; a root that is not a FrameLayout throws ClassCastException.
      return new FragmentPreviewVideoPageBinding((FrameLayout) rootView, ivPoster, layoutTime,
          mBackground, playButton, progressContainer, seekBar, tvPosition, tvQuality, tvTotalTime,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
