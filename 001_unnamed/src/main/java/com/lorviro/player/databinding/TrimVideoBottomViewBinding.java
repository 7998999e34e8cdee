/*
 * Wraps the trim_video_bottom_view layout, a LinearLayoutCompat root with twelve required
 * children: four ImageViews, one RelativeLayout, one SeekBar and six TextViews. inflate creates
 * the tree and passes it to bind, the single place where children are resolved. bind walks them in
 * a fixed order and throws for the first absent one, so any binding it returns has every field
 * non-null. All fields are final; the root alone is private and read through getRoot.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.player.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class TrimVideoBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivToggleExpandable;

  /**
   * Resolved by its own id lookup, separately from ivToggleExpandable. bind does not check how the
   * two are nested.
   */
  @NonNull
  public final RelativeLayout rlToggleExpandable;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAspectRatio;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvSelectAudio;

  @NonNull
  public final TextView tvSelectSubtitle;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotalTime;

  private TrimVideoBottomViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivNext, @NonNull ImageView ivPlayPause, @NonNull ImageView ivPrev,
      @NonNull ImageView ivToggleExpandable, @NonNull RelativeLayout rlToggleExpandable,
      @NonNull SeekBar seekBar, @NonNull TextView tvAspectRatio, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvSelectAudio, @NonNull TextView tvSelectSubtitle,
      @NonNull TextView tvSpeed, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPrev = ivPrev;
    this.ivToggleExpandable = ivToggleExpandable;
    this.rlToggleExpandable = rlToggleExpandable;
    this.seekBar = seekBar;
    this.tvAspectRatio = tvAspectRatio;
    this.tvCurrentTime = tvCurrentTime;
    this.tvSelectAudio = tvSelectAudio;
    this.tvSelectSubtitle = tvSelectSubtitle;
    this.tvSpeed = tvSpeed;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimVideoBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes produce no layout parameters
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimVideoBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the explicit addView. A true attachToParent therefore
    // requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.trim_video_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimVideoBottomViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Ids are checked from iv_next down to tv_total_time, and only the first failure is reported.
    // For example, a layout missing both seek_bar and tv_speed produces a message naming seek_bar
    // only, because the break happens there and tv_speed is never tried.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.iv_toggle_expandable;
      ImageView ivToggleExpandable = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivToggleExpandable == null) {
        break missingId;
      }

      id = R.id.rl_toggle_expandable;
      RelativeLayout rlToggleExpandable = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToggleExpandable == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // A view that has the seek_bar id but is not a SeekBar fails here with ClassCastException,
      // not with the missing-view exception.
      SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_aspect_ratio;
      TextView tvAspectRatio = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAspectRatio == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_select_audio;
      TextView tvSelectAudio = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSelectAudio == null) {
        break missingId;
      }

      id = R.id.tv_select_subtitle;
      TextView tvSelectSubtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSelectSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast is the last check, so a root
      // that is not a LinearLayoutCompat fails here with ClassCastException.
      return new TrimVideoBottomViewBinding((LinearLayoutCompat) rootView, ivNext, ivPlayPause,
          ivPrev, ivToggleExpandable, rlToggleExpandable, seekBar, tvAspectRatio, tvCurrentTime,
          tvSelectAudio, tvSelectSubtitle, tvSpeed, tvTotalTime);
    }
    // The resource name is read only on the failure path, using the id left by the last assignment
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
