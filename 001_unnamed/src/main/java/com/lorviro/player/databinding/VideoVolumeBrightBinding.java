/*
 * Wraps an inflated video_volume_bright layout in one object that holds a field for each view it
 * needs. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing root to bind. Both paths end in bind, which looks up every child by id and throws as
 * soon as one is absent. The root itself is the appVideoCenterBox view, so that field and getRoot
 * return the same FrameLayout.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.player.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class VideoVolumeBrightBinding implements ViewBinding {
  /**
   * Held apart from the public fields so that the root is reached through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appVideoCenterBox;

  @NonNull
  public final ImageView ivVideoBrightness;

  @NonNull
  public final ImageView ivVideoVolume;

  @NonNull
  public final LinearLayout llVideoBrightness;

  @NonNull
  public final LinearLayout llVideoFastForward;

  @NonNull
  public final LinearLayout llVideoVolume;

  @NonNull
  public final TextView tvVideoBrightness;

  @NonNull
  public final TextView tvVideoFastForward;

  @NonNull
  public final TextView tvVideoFastForwardAll;

  @NonNull
  public final TextView tvVideoFastForwardTarget;

  @NonNull
  public final TextView tvVideoVolume;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded; no field
   * of a built binding is ever null.
   */
  private VideoVolumeBrightBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appVideoCenterBox, @NonNull ImageView ivVideoBrightness,
      @NonNull ImageView ivVideoVolume, @NonNull LinearLayout llVideoBrightness,
      @NonNull LinearLayout llVideoFastForward, @NonNull LinearLayout llVideoVolume,
      @NonNull TextView tvVideoBrightness, @NonNull TextView tvVideoFastForward,
      @NonNull TextView tvVideoFastForwardAll, @NonNull TextView tvVideoFastForwardTarget,
      @NonNull TextView tvVideoVolume) {
    this.rootView = rootView;
    this.appVideoCenterBox = appVideoCenterBox;
    this.ivVideoBrightness = ivVideoBrightness;
    this.ivVideoVolume = ivVideoVolume;
    this.llVideoBrightness = llVideoBrightness;
    this.llVideoFastForward = llVideoFastForward;
    this.llVideoVolume = llVideoVolume;
    this.tvVideoBrightness = tvVideoBrightness;
    this.tvVideoFastForward = tvVideoFastForward;
    this.tvVideoFastForwardAll = tvVideoFastForwardAll;
    this.tvVideoFastForwardTarget = tvVideoFastForwardTarget;
    this.tvVideoVolume = tvVideoVolume;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoVolumeBrightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoVolumeBrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; passing parent still lets it build layout
    // params for the root. Attaching then happens by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_volume_bright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoVolumeBrightBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // On success the method returns from inside this labelled block. Each failed lookup breaks out
    // with id still set to the id that failed, so the code after the block runs only on failure.
    missingId: {
      // The root is not searched for but cast directly, so bind needs a FrameLayout root or the
      // cast throws ClassCastException.
      FrameLayout appVideoCenterBox = (FrameLayout) rootView;

      // Lookups run in a fixed order, so when several views are absent only the first absent one
      // in this sequence is reported.
      id = R.id.iv_video_brightness;
      ImageView ivVideoBrightness = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivVideoBrightness == null) {
        break missingId;
      }

      id = R.id.iv_video_volume;
      ImageView ivVideoVolume = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivVideoVolume == null) {
        break missingId;
      }

      id = R.id.ll_video_brightness;
      LinearLayout llVideoBrightness = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llVideoBrightness == null) {
        break missingId;
      }

      id = R.id.ll_video_fastForward;
      LinearLayout llVideoFastForward = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llVideoFastForward == null) {
        break missingId;
      }

      id = R.id.ll_video_volume;
      LinearLayout llVideoVolume = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llVideoVolume == null) {
        break missingId;
      }

      id = R.id.tv_video_brightness;
      TextView tvVideoBrightness = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvVideoBrightness == null) {
        break missingId;
      }

      id = R.id.tv_video_fastForward;
      TextView tvVideoFastForward = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvVideoFastForward == null) {
        break missingId;
      }

      id = R.id.tv_video_fastForward_all;
      TextView tvVideoFastForwardAll = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvVideoFastForwardAll == null) {
        break missingId;
      }

      id = R.id.tv_video_fastForward_target;
      TextView tvVideoFastForwardTarget = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvVideoFastForwardTarget == null) {
        break missingId;
      }

      id = R.id.tv_video_volume;
      TextView tvVideoVolume = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvVideoVolume == null) {
        break missingId;
      }

      return new VideoVolumeBrightBinding((FrameLayout) rootView, appVideoCenterBox,
          ivVideoBrightness, ivVideoVolume, llVideoBrightness, llVideoFastForward, llVideoVolume,
          tvVideoBrightness, tvVideoFastForward, tvVideoFastForwardAll, tvVideoFastForwardTarget,
          tvVideoVolume);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.lorviro.player:id/iv_video_volume, which names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
