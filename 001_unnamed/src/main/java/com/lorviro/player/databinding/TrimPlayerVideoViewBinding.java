/*
 * Gives typed access to the views of the player video layout, including custom player widgets.
 * inflate builds the layout and passes the new tree to bind; callers holding an inflated tree can
 * call bind directly. bind resolves each required child in a fixed order and stops at the first
 * one that is missing, reporting that view's resource name. The resulting object only holds final
 * references and does not change the views or keep any other state.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorviro.player.R;
import com.lorviro.player.widget.controller.PlayerVolumeBright;
import com.lorviro.player.widget.media.IjkVideoView;
import com.lorviro.player.widget.view.TrimPlayerBottomView;
import com.lorviro.player.widget.view.TrimPlayerCentreView;
import com.lorviro.player.widget.view.TrimPlayerTopView;

import unnamed.RootViewBinding;

/**
 * Every field except rootView is public and final. Callers read the views directly, and each one
 * is assigned once in the constructor.
 */
public final class TrimPlayerVideoViewBinding implements RootViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Lookups return whatever class the layout declares for an ID. If the view under ijk_video_view
   * is not an IjkVideoView, the assignment in bind throws ClassCastException instead of taking the
   * missing-view path.
   */
  @NonNull
  public final IjkVideoView ijkVideoView;

  @NonNull
  public final TrimPlayerCentreView llVideCentre;

  @NonNull
  public final LinearLayout trimAppVideoReplay;

  @NonNull
  public final ImageView trimAppVideoReplayIcon;

  @NonNull
  public final TextView trimAppVideoReplayText;

  @NonNull
  public final ProgressBar trimBottomProgress;

  @NonNull
  public final ImageView trimIvCover;

  @NonNull
  public final ImageView trimIvVideoRetry;

  @NonNull
  public final LinearLayout trimLlLoading;

  @NonNull
  public final LinearLayout trimLlNetwork;

  @NonNull
  public final LinearLayout trimLlVideoRetry;

  @NonNull
  public final TrimPlayerBottomView trimPlayerBottom;

  @NonNull
  public final TrimPlayerTopView trimPlayerTitleBar;

  @NonNull
  public final PlayerVolumeBright trimPlayerVolumeBright;

  @NonNull
  public final ProgressBar trimProgressBar;

  /**
   * Refers to the same object as rootView, because bind casts the root rather than looking it up
   * by ID.
   */
  @NonNull
  public final RelativeLayout trimRlVideoParent;

  @NonNull
  public final TextView trimTvNetworkButtonText;

  @NonNull
  public final TextView trimTvNetworkTip;

  @NonNull
  public final TextView trimTvSpeed;

  @NonNull
  public final TextView trimTvVideoStatus;

  /**
   * Only bind calls this, once all lookups have succeeded, so every argument is non-null.
   */
  private TrimPlayerVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull IjkVideoView ijkVideoView, @NonNull TrimPlayerCentreView llVideCentre,
      @NonNull LinearLayout trimAppVideoReplay, @NonNull ImageView trimAppVideoReplayIcon,
      @NonNull TextView trimAppVideoReplayText, @NonNull ProgressBar trimBottomProgress,
      @NonNull ImageView trimIvCover, @NonNull ImageView trimIvVideoRetry,
      @NonNull LinearLayout trimLlLoading, @NonNull LinearLayout trimLlNetwork,
      @NonNull LinearLayout trimLlVideoRetry, @NonNull TrimPlayerBottomView trimPlayerBottom,
      @NonNull TrimPlayerTopView trimPlayerTitleBar,
      @NonNull PlayerVolumeBright trimPlayerVolumeBright, @NonNull ProgressBar trimProgressBar,
      @NonNull RelativeLayout trimRlVideoParent, @NonNull TextView trimTvNetworkButtonText,
      @NonNull TextView trimTvNetworkTip, @NonNull TextView trimTvSpeed,
      @NonNull TextView trimTvVideoStatus) {
    this.rootView = rootView;
    this.ijkVideoView = ijkVideoView;
    this.llVideCentre = llVideCentre;
    this.trimAppVideoReplay = trimAppVideoReplay;
    this.trimAppVideoReplayIcon = trimAppVideoReplayIcon;
    this.trimAppVideoReplayText = trimAppVideoReplayText;
    this.trimBottomProgress = trimBottomProgress;
    this.trimIvCover = trimIvCover;
    this.trimIvVideoRetry = trimIvVideoRetry;
    this.trimLlLoading = trimLlLoading;
    this.trimLlNetwork = trimLlNetwork;
    this.trimLlVideoRetry = trimLlVideoRetry;
    this.trimPlayerBottom = trimPlayerBottom;
    this.trimPlayerTitleBar = trimPlayerTitleBar;
    this.trimPlayerVolumeBright = trimPlayerVolumeBright;
    this.trimProgressBar = trimProgressBar;
    this.trimRlVideoParent = trimRlVideoParent;
    this.trimTvNetworkButtonText = trimTvNetworkButtonText;
    this.trimTvNetworkTip = trimTvNetworkTip;
    this.trimTvSpeed = trimTvSpeed;
    this.trimTvVideoStatus = trimTvVideoStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimPlayerVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and the
    // caller must attach and size the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimPlayerVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than the
    // parent. The attach is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.trim_player_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimPlayerVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which view is reported when several are missing. Because id is
    // updated before each search, the first absent view in this sequence is the one named.
    missingId: {
      // Each lookup searches below rootView for the ID, and a null result breaks out of the block
      // straight to the exception.
      id = R.id.ijk_video_view;
      IjkVideoView ijkVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ijkVideoView == null) {
        break missingId;
      }

      id = R.id.ll_vide_centre;
      TrimPlayerCentreView llVideCentre = ViewBindings.findChildViewById(rootView, id);
      if (llVideCentre == null) {
        break missingId;
      }

      id = R.id.trim_app_video_replay;
      LinearLayout trimAppVideoReplay = ViewBindings.findChildViewById(rootView, id);
      if (trimAppVideoReplay == null) {
        break missingId;
      }

      id = R.id.trim_app_video_replay_icon;
      ImageView trimAppVideoReplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (trimAppVideoReplayIcon == null) {
        break missingId;
      }

      id = R.id.trim_app_video_replay_text;
      TextView trimAppVideoReplayText = ViewBindings.findChildViewById(rootView, id);
      if (trimAppVideoReplayText == null) {
        break missingId;
      }

      id = R.id.trim_bottom_progress;
      ProgressBar trimBottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (trimBottomProgress == null) {
        break missingId;
      }

      id = R.id.trim_iv_cover;
      ImageView trimIvCover = ViewBindings.findChildViewById(rootView, id);
      if (trimIvCover == null) {
        break missingId;
      }

      id = R.id.trim_iv_video_retry;
      ImageView trimIvVideoRetry = ViewBindings.findChildViewById(rootView, id);
      if (trimIvVideoRetry == null) {
        break missingId;
      }

      id = R.id.trim_ll_loading;
      LinearLayout trimLlLoading = ViewBindings.findChildViewById(rootView, id);
      if (trimLlLoading == null) {
        break missingId;
      }

      id = R.id.trim_ll_network;
      LinearLayout trimLlNetwork = ViewBindings.findChildViewById(rootView, id);
      if (trimLlNetwork == null) {
        break missingId;
      }

      id = R.id.trim_ll_video_retry;
      LinearLayout trimLlVideoRetry = ViewBindings.findChildViewById(rootView, id);
      if (trimLlVideoRetry == null) {
        break missingId;
      }

      id = R.id.trim_player_bottom;
      TrimPlayerBottomView trimPlayerBottom = ViewBindings.findChildViewById(rootView, id);
      if (trimPlayerBottom == null) {
        break missingId;
      }

      id = R.id.trim_player_title_bar;
      TrimPlayerTopView trimPlayerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (trimPlayerTitleBar == null) {
        break missingId;
      }

      id = R.id.trim_player_volume_bright;
      PlayerVolumeBright trimPlayerVolumeBright = ViewBindings.findChildViewById(rootView, id);
      if (trimPlayerVolumeBright == null) {
        break missingId;
      }

      id = R.id.trim_progressBar;
      ProgressBar trimProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trimProgressBar == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, between the trim_progressBar and
      // trim_tv_network_button_text lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only after the earlier lookups have succeeded; an earlier missing view
      // is reported first as a missing ID.
      RelativeLayout trimRlVideoParent = (RelativeLayout) rootView;

      id = R.id.trim_tv_network_button_text;
      TextView trimTvNetworkButtonText = ViewBindings.findChildViewById(rootView, id);
      if (trimTvNetworkButtonText == null) {
        break missingId;
      }

      id = R.id.trim_tv_network_tip;
      TextView trimTvNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (trimTvNetworkTip == null) {
        break missingId;
      }

      id = R.id.trim_tv_speed;
      TextView trimTvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (trimTvSpeed == null) {
        break missingId;
      }

      id = R.id.trim_tv_video_status;
      TextView trimTvVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (trimTvVideoStatus == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root appears twice in the argument
      // list, once as rootView and once as trimRlVideoParent.
      return new TrimPlayerVideoViewBinding((RelativeLayout) rootView, ijkVideoView, llVideCentre,
          trimAppVideoReplay, trimAppVideoReplayIcon, trimAppVideoReplayText, trimBottomProgress,
          trimIvCover, trimIvVideoRetry, trimLlLoading, trimLlNetwork, trimLlVideoRetry,
          trimPlayerBottom, trimPlayerTitleBar, trimPlayerVolumeBright, trimProgressBar,
          trimRlVideoParent, trimTvNetworkButtonText, trimTvNetworkTip, trimTvSpeed,
          trimTvVideoStatus);
    }
    // getResourceName yields a name such as package:id/trim_tv_speed for the ID that failed, and
    // it is added to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
