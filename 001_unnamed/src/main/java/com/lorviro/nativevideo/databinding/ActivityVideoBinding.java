/*
 * Wraps the inflated video-screen layout so callers reach its views through seventeen typed public
 * fields instead of repeated lookups. Control enters through inflate, which builds the tree from
 * R.layout.activity_video and hands it to bind, or directly through bind for a tree that already
 * exists. bind resolves sixteen child IDs in a fixed order and calls the private constructor only
 * if every one resolves, so a returned binding never holds a null field. The root must be a
 * ConstraintLayout, because bind casts it without a check. A missing child ends in a
 * NullPointerException that names that child's resource.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView;
import com.lorviro.nativevideo.modules.media.video.views.VideoGestureView;
import com.lorviro.nativevideo.modules.media.video.views.VideoNextSelectionsView;
import com.lorviro.nativevideo.modules.media.video.views.VideoPlayerInfoView;
import com.lorviro.nativevideo.modules.media.video.views.VideoProgressThumbView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSkipTrailerView;
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView;
import com.lorviro.nativevideo.modules.media.video.views.VideoTopView;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewFinder;
import unnamed.ViewBindingBase;

public final class ActivityVideoBinding implements ViewBindingBase {
  /**
   * Private and returned by getRoot; the public field root refers to the same object, because bind
   * passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final PressedTextView flowTvClose;

  @NonNull
  public final LinearLayoutCompat llAudioOnly;

  @NonNull
  public final LinearLayoutCompat llFlow;

  @NonNull
  public final PressedLinearLayout llLock;

  @NonNull
  public final LottieAnimationView lottieAudioOnlyWave;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvAudioOnlyTips;

  @NonNull
  public final AppCompatTextView tvLock;

  @NonNull
  public final VideoBottomView videoBottomView;

  @NonNull
  public final VideoNextSelectionsView videoNextSelectionsView;

  @NonNull
  public final VideoPlayerInfoView videoPlayerInfoView;

  @NonNull
  public final VideoProgressThumbView videoProgressThumbView;

  @NonNull
  public final VideoSkipTrailerView videoSkipTrailerView;

  @NonNull
  public final VideoStateView videoStateView;

  @NonNull
  public final VideoTopView videoTopView;

  @NonNull
  public final VideoGestureView videoVbView;

  /**
   * Private so that instances come only from bind, after it has checked every argument for null.
   * Some neighbouring parameters share a type (llAudioOnly and llFlow, tvAudioOnlyTips and
   * tvLock), so swapping them in the call at the end of bind would still compile.
   */
  private ActivityVideoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull PressedTextView flowTvClose, @NonNull LinearLayoutCompat llAudioOnly,
      @NonNull LinearLayoutCompat llFlow, @NonNull PressedLinearLayout llLock,
      @NonNull LottieAnimationView lottieAudioOnlyWave, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvAudioOnlyTips, @NonNull AppCompatTextView tvLock,
      @NonNull VideoBottomView videoBottomView,
      @NonNull VideoNextSelectionsView videoNextSelectionsView,
      @NonNull VideoPlayerInfoView videoPlayerInfoView,
      @NonNull VideoProgressThumbView videoProgressThumbView,
      @NonNull VideoSkipTrailerView videoSkipTrailerView, @NonNull VideoStateView videoStateView,
      @NonNull VideoTopView videoTopView, @NonNull VideoGestureView videoVbView) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.flowTvClose = flowTvClose;
    this.llAudioOnly = llAudioOnly;
    this.llFlow = llFlow;
    this.llLock = llLock;
    this.lottieAudioOnlyWave = lottieAudioOnlyWave;
    this.root = root;
    this.tvAudioOnlyTips = tvAudioOnlyTips;
    this.tvLock = tvLock;
    this.videoBottomView = videoBottomView;
    this.videoNextSelectionsView = videoNextSelectionsView;
    this.videoPlayerInfoView = videoPlayerInfoView;
    this.videoProgressThumbView = videoProgressThumbView;
    this.videoSkipTrailerView = videoSkipTrailerView;
    this.videoStateView = videoStateView;
    this.videoTopView = videoTopView;
    this.videoVbView = videoVbView;
  }

  /**
   * Implements the ViewBindingBase contract by returning the exact view that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new tree gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and return the
    // layout's own root rather than parent. bind needs that root to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. If the root is not a ConstraintLayout, the assignment to
   * root throws ClassCastException, after the first six lookups have succeeded.
   */
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block gives every failure a single exit, and id still holds the ID whose lookup
    // failed. For example, if fl_video resolves but flow_tv_close does not, id equals
    // R.id.flow_tv_close at the break and the message names that resource.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.flow_tv_close;
      PressedTextView flowTvClose = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (flowTvClose == null) {
        break missingId;
      }

      id = R.id.ll_audio_only;
      LinearLayoutCompat llAudioOnly = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llAudioOnly == null) {
        break missingId;
      }

      id = R.id.ll_flow;
      LinearLayoutCompat llFlow = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llFlow == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      PressedLinearLayout llLock = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.lottie_audio_only_wave;
      LottieAnimationView lottieAudioOnlyWave = (LottieAnimationView) ViewFinder.findChildViewById(id, rootView);
      if (lottieAudioOnlyWave == null) {
        break missingId;
      }

      // No lookup or null check is needed, because this is the method's own argument; it is the
      // only field not resolved by ID.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_audio_only_tips;
      AppCompatTextView tvAudioOnlyTips = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAudioOnlyTips == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      AppCompatTextView tvLock = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.video_bottom_view;
      VideoBottomView videoBottomView = (VideoBottomView) ViewFinder.findChildViewById(id, rootView);
      if (videoBottomView == null) {
        break missingId;
      }

      id = R.id.video_next_selections_view;
      VideoNextSelectionsView videoNextSelectionsView = (VideoNextSelectionsView) ViewFinder.findChildViewById(id, rootView);
      if (videoNextSelectionsView == null) {
        break missingId;
      }

      id = R.id.video_player_info_view;
      VideoPlayerInfoView videoPlayerInfoView = (VideoPlayerInfoView) ViewFinder.findChildViewById(id, rootView);
      if (videoPlayerInfoView == null) {
        break missingId;
      }

      id = R.id.video_progress_thumb_view;
      VideoProgressThumbView videoProgressThumbView = (VideoProgressThumbView) ViewFinder.findChildViewById(id, rootView);
      if (videoProgressThumbView == null) {
        break missingId;
      }

      id = R.id.video_skip_trailer_view;
      VideoSkipTrailerView videoSkipTrailerView = (VideoSkipTrailerView) ViewFinder.findChildViewById(id, rootView);
      if (videoSkipTrailerView == null) {
        break missingId;
      }

      id = R.id.video_state_view;
      VideoStateView videoStateView = (VideoStateView) ViewFinder.findChildViewById(id, rootView);
      if (videoStateView == null) {
        break missingId;
      }

      id = R.id.video_top_view;
      VideoTopView videoTopView = (VideoTopView) ViewFinder.findChildViewById(id, rootView);
      if (videoTopView == null) {
        break missingId;
      }

      id = R.id.video_vb_view;
      VideoGestureView videoVbView = (VideoGestureView) ViewFinder.findChildViewById(id, rootView);
      if (videoVbView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what allows every field
      // to be @NonNull.
      return new ActivityVideoBinding((ConstraintLayout) rootView, flVideo, flowTvClose,
          llAudioOnly, llFlow, llLock, lottieAudioOnlyWave, root, tvAudioOnlyTips, tvLock,
          videoBottomView, videoNextSelectionsView, videoPlayerInfoView, videoProgressThumbView,
          videoSkipTrailerView, videoStateView, videoTopView, videoVbView);
    }
    // Converts the numeric ID to its resource name, such as "com.lorviro.nativevideo:id/fl_video",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never null. The message is the
    // fixed prefix followed by the resource name, for example the name of tv_lock when that view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
