/*
 * Holds typed references to the views of the play-info layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an existing view tree to bind. Both paths end in bind, which resolves each child by ID
 * and hands them all to the private constructor. Every field is final and set once, so an instance
 * stays tied to the one view tree it was built from. If any child is absent or of another class,
 * no instance is created.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Implements ViewBinding by exposing the root through getRoot, while the 35 child views are public
 * final fields that callers read directly.
 */
public final class ViewPlayInfoBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayoutCompat rather than a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout playInfoPlayingLayout;

  @NonNull
  public final LinearLayoutCompat playInfoTypeLayout;

  @NonNull
  public final AppCompatTextView tvAudio;

  @NonNull
  public final AppCompatTextView tvAudioChannelMsg;

  @NonNull
  public final AppCompatTextView tvAudioCodec;

  @NonNull
  public final AppCompatTextView tvAudioEncodeMsg;

  @NonNull
  public final AppCompatTextView tvBitrate;

  @NonNull
  public final AppCompatTextView tvBufferDuration;

  /**
   * Typed as the project's PressedTextView rather than AppCompatTextView, so the layout element
   * with ID tv_close must be that class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final PressedTextView tvClose;

  @NonNull
  public final AppCompatTextView tvCodeFrame;

  @NonNull
  public final AppCompatTextView tvCodec;

  @NonNull
  public final AppCompatTextView tvDynamicRange;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFrameBad;

  @NonNull
  public final AppCompatTextView tvFrameDrop;

  @NonNull
  public final AppCompatTextView tvMediaSourceTitle;

  /**
   * A ConstraintLayout Flow helper rather than a text view; bind casts to Flow, so the element
   * with this ID must be a Flow.
   */
  @NonNull
  public final Flow tvPlayInfoFlow;

  @NonNull
  public final AppCompatTextView tvPlayReason;

  @NonNull
  public final AppCompatTextView tvPlayType;

  @NonNull
  public final AppCompatTextView tvPlayTypeKey;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvSampling;

  @NonNull
  public final AppCompatTextView tvSoundChannel;

  @NonNull
  public final AppCompatTextView tvTranscodeDecode;

  @NonNull
  public final AppCompatTextView tvTranscodeEncode;

  @NonNull
  public final AppCompatTextView tvTranscodeGpu;

  @NonNull
  public final AppCompatTextView tvVideo;

  @NonNull
  public final AppCompatTextView tvVideoBitrate;

  @NonNull
  public final AppCompatTextView tvVideoDynamicRange;

  @NonNull
  public final AppCompatTextView tvVideoEncodeType;

  @NonNull
  public final AppCompatTextView tvVideoInfoKey;

  @NonNull
  public final AppCompatTextView tvVideoRate;

  @NonNull
  public final AppCompatTextView tvVideoResolution;

  @NonNull
  public final AppCompatTextView tvWrapper;

  @NonNull
  public final AppCompatTextView tvXFrameRate;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null. The
   * parameter order must match the argument order in bind's single call: most parameters share the
   * type AppCompatTextView, so a swap would still compile but would store the wrong view in a
   * field.
   */
  private ViewPlayInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout playInfoPlayingLayout,
      @NonNull LinearLayoutCompat playInfoTypeLayout, @NonNull AppCompatTextView tvAudio,
      @NonNull AppCompatTextView tvAudioChannelMsg, @NonNull AppCompatTextView tvAudioCodec,
      @NonNull AppCompatTextView tvAudioEncodeMsg, @NonNull AppCompatTextView tvBitrate,
      @NonNull AppCompatTextView tvBufferDuration, @NonNull PressedTextView tvClose,
      @NonNull AppCompatTextView tvCodeFrame, @NonNull AppCompatTextView tvCodec,
      @NonNull AppCompatTextView tvDynamicRange, @NonNull AppCompatTextView tvFileSize,
      @NonNull AppCompatTextView tvFrameBad, @NonNull AppCompatTextView tvFrameDrop,
      @NonNull AppCompatTextView tvMediaSourceTitle, @NonNull Flow tvPlayInfoFlow,
      @NonNull AppCompatTextView tvPlayReason, @NonNull AppCompatTextView tvPlayType,
      @NonNull AppCompatTextView tvPlayTypeKey, @NonNull AppCompatTextView tvResolution,
      @NonNull AppCompatTextView tvSampling, @NonNull AppCompatTextView tvSoundChannel,
      @NonNull AppCompatTextView tvTranscodeDecode, @NonNull AppCompatTextView tvTranscodeEncode,
      @NonNull AppCompatTextView tvTranscodeGpu, @NonNull AppCompatTextView tvVideo,
      @NonNull AppCompatTextView tvVideoBitrate, @NonNull AppCompatTextView tvVideoDynamicRange,
      @NonNull AppCompatTextView tvVideoEncodeType, @NonNull AppCompatTextView tvVideoInfoKey,
      @NonNull AppCompatTextView tvVideoRate, @NonNull AppCompatTextView tvVideoResolution,
      @NonNull AppCompatTextView tvWrapper, @NonNull AppCompatTextView tvXFrameRate) {
    this.rootView = rootView;
    this.playInfoPlayingLayout = playInfoPlayingLayout;
    this.playInfoTypeLayout = playInfoTypeLayout;
    this.tvAudio = tvAudio;
    this.tvAudioChannelMsg = tvAudioChannelMsg;
    this.tvAudioCodec = tvAudioCodec;
    this.tvAudioEncodeMsg = tvAudioEncodeMsg;
    this.tvBitrate = tvBitrate;
    this.tvBufferDuration = tvBufferDuration;
    this.tvClose = tvClose;
    this.tvCodeFrame = tvCodeFrame;
    this.tvCodec = tvCodec;
    this.tvDynamicRange = tvDynamicRange;
    this.tvFileSize = tvFileSize;
    this.tvFrameBad = tvFrameBad;
    this.tvFrameDrop = tvFrameDrop;
    this.tvMediaSourceTitle = tvMediaSourceTitle;
    this.tvPlayInfoFlow = tvPlayInfoFlow;
    this.tvPlayReason = tvPlayReason;
    this.tvPlayType = tvPlayType;
    this.tvPlayTypeKey = tvPlayTypeKey;
    this.tvResolution = tvResolution;
    this.tvSampling = tvSampling;
    this.tvSoundChannel = tvSoundChannel;
    this.tvTranscodeDecode = tvTranscodeDecode;
    this.tvTranscodeEncode = tvTranscodeEncode;
    this.tvTranscodeGpu = tvTranscodeGpu;
    this.tvVideo = tvVideo;
    this.tvVideoBitrate = tvVideoBitrate;
    this.tvVideoDynamicRange = tvVideoDynamicRange;
    this.tvVideoEncodeType = tvVideoEncodeType;
    this.tvVideoInfoKey = tvVideoInfoKey;
    this.tvVideoRate = tvVideoRate;
    this.tvVideoResolution = tvVideoResolution;
    this.tvWrapper = tvWrapper;
    this.tvXFrameRate = tvXFrameRate;
  }

  /**
   * Returns the exact root object that bind received, the one the caller inflated or supplied;
   * this is the view to attach or show, not any child field.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflater has no container from which to build
   * layout params for the root, and the caller must add the root somewhere itself.
   */
  @NonNull
  public static ViewPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent is still passed so
    // the inflater can build the root's layout params from it, and attaching is done separately
    // below so that inflate returns the inflated root itself rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.view_play_info, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so by the time the child lookups run the root is already
    // in parent when attachToParent is true.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayoutCompat containing all 35 IDs. The cast of
   * the root in the return throws ClassCastException otherwise, and each per-child cast does the
   * same when a found view has another class.
   */
  @NonNull
  public static ViewPlayInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each null result breaks out with id still holding the ID just tried, and only
    // a complete run reaches the return inside the block. For example, if only tv_bitrate is
    // absent, the six earlier lookups succeed, id equals R.id.tv_bitrate at the break, the message
    // names that ID, and the later children are never looked up.
    missingId: {
      // Lookups run in the same order as the constructor's parameters; reordering them changes
      // which ID is reported when several are missing, but not the result when all are present.
      id = R.id.play_info_playing_layout;
      ConstraintLayout playInfoPlayingLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (playInfoPlayingLayout == null) {
        break missingId;
      }

      id = R.id.play_info_type_layout;
      LinearLayoutCompat playInfoTypeLayout = (LinearLayoutCompat) ViewFinder.find(id, rootView);
      if (playInfoTypeLayout == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      AppCompatTextView tvAudio = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_audio_channel_msg;
      AppCompatTextView tvAudioChannelMsg = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvAudioChannelMsg == null) {
        break missingId;
      }

      id = R.id.tv_audio_codec;
      AppCompatTextView tvAudioCodec = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvAudioCodec == null) {
        break missingId;
      }

      id = R.id.tv_audio_encode_msg;
      AppCompatTextView tvAudioEncodeMsg = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvAudioEncodeMsg == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      AppCompatTextView tvBitrate = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_buffer_duration;
      AppCompatTextView tvBufferDuration = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvBufferDuration == null) {
        break missingId;
      }

      id = R.id.tv_close;
      PressedTextView tvClose = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_code_frame;
      AppCompatTextView tvCodeFrame = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvCodeFrame == null) {
        break missingId;
      }

      id = R.id.tv_codec;
      AppCompatTextView tvCodec = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvCodec == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_range;
      AppCompatTextView tvDynamicRange = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvDynamicRange == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      AppCompatTextView tvFileSize = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_frame_bad;
      AppCompatTextView tvFrameBad = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvFrameBad == null) {
        break missingId;
      }

      id = R.id.tv_frame_drop;
      AppCompatTextView tvFrameDrop = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvFrameDrop == null) {
        break missingId;
      }

      id = R.id.tv_media_source_title;
      AppCompatTextView tvMediaSourceTitle = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvMediaSourceTitle == null) {
        break missingId;
      }

      id = R.id.tv_play_info_flow;
      Flow tvPlayInfoFlow = (Flow) ViewFinder.find(id, rootView);
      if (tvPlayInfoFlow == null) {
        break missingId;
      }

      id = R.id.tv_play_reason;
      AppCompatTextView tvPlayReason = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvPlayReason == null) {
        break missingId;
      }

      id = R.id.tv_play_type;
      AppCompatTextView tvPlayType = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvPlayType == null) {
        break missingId;
      }

      id = R.id.tv_play_type_key;
      AppCompatTextView tvPlayTypeKey = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvPlayTypeKey == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_sampling;
      AppCompatTextView tvSampling = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvSampling == null) {
        break missingId;
      }

      id = R.id.tv_sound_channel;
      AppCompatTextView tvSoundChannel = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvSoundChannel == null) {
        break missingId;
      }

      id = R.id.tv_transcode_decode;
      AppCompatTextView tvTranscodeDecode = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvTranscodeDecode == null) {
        break missingId;
      }

      id = R.id.tv_transcode_encode;
      AppCompatTextView tvTranscodeEncode = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvTranscodeEncode == null) {
        break missingId;
      }

      id = R.id.tv_transcode_gpu;
      AppCompatTextView tvTranscodeGpu = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvTranscodeGpu == null) {
        break missingId;
      }

      id = R.id.tv_video;
      AppCompatTextView tvVideo = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_bitrate;
      AppCompatTextView tvVideoBitrate = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoBitrate == null) {
        break missingId;
      }

      id = R.id.tv_video_dynamic_range;
      AppCompatTextView tvVideoDynamicRange = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoDynamicRange == null) {
        break missingId;
      }

      id = R.id.tv_video_encode_type;
      AppCompatTextView tvVideoEncodeType = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoEncodeType == null) {
        break missingId;
      }

      id = R.id.tv_video_info_key;
      AppCompatTextView tvVideoInfoKey = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoInfoKey == null) {
        break missingId;
      }

      id = R.id.tv_video_rate;
      AppCompatTextView tvVideoRate = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoRate == null) {
        break missingId;
      }

      id = R.id.tv_video_resolution;
      AppCompatTextView tvVideoResolution = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoResolution == null) {
        break missingId;
      }

      id = R.id.tv_wrapper;
      AppCompatTextView tvWrapper = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvWrapper == null) {
        break missingId;
      }

      id = R.id.tv_x_frame_rate;
      AppCompatTextView tvXFrameRate = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvXFrameRate == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; the root cast assumes the
      // layout's top element is a LinearLayoutCompat.
      return new ViewPlayInfoBinding((LinearLayoutCompat) rootView, playInfoPlayingLayout,
          playInfoTypeLayout, tvAudio, tvAudioChannelMsg, tvAudioCodec, tvAudioEncodeMsg, tvBitrate,
          tvBufferDuration, tvClose, tvCodeFrame, tvCodec, tvDynamicRange, tvFileSize, tvFrameBad,
          tvFrameDrop, tvMediaSourceTitle, tvPlayInfoFlow, tvPlayReason, tvPlayType, tvPlayTypeKey,
          tvResolution, tvSampling, tvSoundChannel, tvTranscodeDecode, tvTranscodeEncode,
          tvTranscodeGpu, tvVideo, tvVideoBitrate, tvVideoDynamicRange, tvVideoEncodeType,
          tvVideoInfoKey, tvVideoRate, tvVideoResolution, tvWrapper, tvXFrameRate);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package-qualified name, in the form package:id/entry, for a readable message, and itself
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind or of either inflate method can therefore get a NullPointerException when
    // the layout lacks a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
