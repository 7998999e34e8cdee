/*
 * Wraps the player_touch_gestures layout, a FrameLayout root holding boxes of text and icon views.
 * inflate builds the view tree and hands it to bind. bind looks up ten required children one at a
 * time in a fixed order, then either builds the final binding or throws for the first one that is
 * absent. The root is stored twice, as rootView (returned by getRoot) and as appVideoCenterBox, so
 * both fields refer to the same FrameLayout.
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

public final class PlayerTouchGesturesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appVideoBrightness;

  @NonNull
  public final LinearLayout appVideoBrightnessBox;

  @NonNull
  public final ImageView appVideoBrightnessIcon;

  /**
   * This field is not found by id. bind takes it straight from the root, so changing it changes
   * the layout root itself.
   */
  @NonNull
  public final FrameLayout appVideoCenterBox;

  @NonNull
  public final TextView appVideoFastForward;

  @NonNull
  public final TextView appVideoFastForwardAll;

  @NonNull
  public final LinearLayout appVideoFastForwardBox;

  @NonNull
  public final TextView appVideoFastForwardTarget;

  @NonNull
  public final TextView appVideoVolume;

  @NonNull
  public final LinearLayout appVideoVolumeBox;

  @NonNull
  public final ImageView appVideoVolumeIcon;

  private PlayerTouchGesturesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appVideoBrightness, @NonNull LinearLayout appVideoBrightnessBox,
      @NonNull ImageView appVideoBrightnessIcon, @NonNull FrameLayout appVideoCenterBox,
      @NonNull TextView appVideoFastForward, @NonNull TextView appVideoFastForwardAll,
      @NonNull LinearLayout appVideoFastForwardBox, @NonNull TextView appVideoFastForwardTarget,
      @NonNull TextView appVideoVolume, @NonNull LinearLayout appVideoVolumeBox,
      @NonNull ImageView appVideoVolumeIcon) {
    this.rootView = rootView;
    this.appVideoBrightness = appVideoBrightness;
    this.appVideoBrightnessBox = appVideoBrightnessBox;
    this.appVideoBrightnessIcon = appVideoBrightnessIcon;
    this.appVideoCenterBox = appVideoCenterBox;
    this.appVideoFastForward = appVideoFastForward;
    this.appVideoFastForwardAll = appVideoFastForwardAll;
    this.appVideoFastForwardBox = appVideoFastForwardBox;
    this.appVideoFastForwardTarget = appVideoFastForwardTarget;
    this.appVideoVolume = appVideoVolume;
    this.appVideoVolumeBox = appVideoVolumeBox;
    this.appVideoVolumeIcon = appVideoVolumeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout parameters until the
   * caller places the view in a container.
   */
  @NonNull
  public static PlayerTouchGesturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTouchGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same result as
    // attaching directly, but the root view is still returned rather than the parent. The addView
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.player_touch_gestures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTouchGesturesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each lookup stores its id before searching, so after a break id still names the view that
    // was not found. For example, if the three brightness views resolve but app_video_fastForward
    // does not, id is left as R.id.app_video_fastForward and the message reports that name.
    // Lookups after the failing one are never tried.
    missingId: {
      id = R.id.app_video_brightness;
      TextView appVideoBrightness = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoBrightness == null) {
        break missingId;
      }

      id = R.id.app_video_brightness_box;
      LinearLayout appVideoBrightnessBox = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (appVideoBrightnessBox == null) {
        break missingId;
      }

      id = R.id.app_video_brightness_icon;
      ImageView appVideoBrightnessIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoBrightnessIcon == null) {
        break missingId;
      }

      // Taking the center box from the root needs no lookup, so this step can never be the cause
      // of a missing-view failure. A root that is not a FrameLayout throws ClassCastException
      // here, and in that case the brightness lookups have already run.
      FrameLayout appVideoCenterBox = (FrameLayout) rootView;

      id = R.id.app_video_fastForward;
      TextView appVideoFastForward = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoFastForward == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward_all;
      TextView appVideoFastForwardAll = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoFastForwardAll == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward_box;
      LinearLayout appVideoFastForwardBox = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (appVideoFastForwardBox == null) {
        break missingId;
      }

      id = R.id.app_video_fastForward_target;
      TextView appVideoFastForwardTarget = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoFastForwardTarget == null) {
        break missingId;
      }

      id = R.id.app_video_volume;
      TextView appVideoVolume = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoVolume == null) {
        break missingId;
      }

      id = R.id.app_video_volume_box;
      LinearLayout appVideoVolumeBox = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (appVideoVolumeBox == null) {
        break missingId;
      }

      id = R.id.app_video_volume_icon;
      ImageView appVideoVolumeIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (appVideoVolumeIcon == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null, so every public field of
      // the result is set.
      return new PlayerTouchGesturesBinding((FrameLayout) rootView, appVideoBrightness,
          appVideoBrightnessBox, appVideoBrightnessIcon, appVideoCenterBox, appVideoFastForward,
          appVideoFastForwardAll, appVideoFastForwardBox, appVideoFastForwardTarget, appVideoVolume,
          appVideoVolumeBox, appVideoVolumeIcon);
    }
    // getResourceName returns the full package:type/entry form of the id. It throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
