/*
 * Binds the media3 player view layout into ten typed fields. Its children use ids declared by the
 * androidx.media3 UI library and cover the content frame, shutter, artwork and image views,
 * subtitles, buffering indicator, error text, controller placeholder and two overlays. Unlike the
 * other inflate methods here, this one inflates straight into a required parent and then binds the
 * parent itself, so the parent becomes the root. bind checks the ten ids in a fixed order and
 * throws on the first that is absent, so a returned binding never holds a null field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;


import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class Media3ExoPlayerViewBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any view. When the binding is created through
   * inflate, this is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout exoAdOverlay;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final TextView exoErrorMessage;

  @NonNull
  public final ImageView exoImage;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  private Media3ExoPlayerViewBinding(@NonNull View rootView, @NonNull FrameLayout exoAdOverlay,
      @NonNull ImageView exoArtwork, @NonNull ProgressBar exoBuffering,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull View exoControllerPlaceholder,
      @NonNull TextView exoErrorMessage, @NonNull ImageView exoImage,
      @NonNull FrameLayout exoOverlay, @NonNull View exoShutter,
      @NonNull SubtitleView exoSubtitles) {
    this.rootView = rootView;
    this.exoAdOverlay = exoAdOverlay;
    this.exoArtwork = exoArtwork;
    this.exoBuffering = exoBuffering;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoErrorMessage = exoErrorMessage;
    this.exoImage = exoImage;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Media3ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here, since the layout is attached to it and then bound through it.
    // A null parent fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to the non-null
    // parent. That is why bind below searches the parent for the children.
    inflater.inflate(com.welririx.trimphotolib.R.layout.media3_exo_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static Media3ExoPlayerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids come from androidx.media3.ui.R while the layout comes from this module's R. The layout
      // must declare its children with the library's id names for these lookups to succeed.
      id = androidx.media3.ui.R.id.exo_ad_overlay;
      FrameLayout exoAdOverlay = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (exoAdOverlay == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_artwork;
      ImageView exoArtwork = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (exoArtwork == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_buffering;
      ProgressBar exoBuffering = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (exoBuffering == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame =
          (AspectRatioFrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_controller_placeholder;
      // No cast is applied to the controller placeholder or, below, the shutter, so any View type
      // is accepted for these two.
      View exoControllerPlaceholder = ViewFinder.findChildViewById(id, rootView);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_error_message;
      TextView exoErrorMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (exoErrorMessage == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_image;
      ImageView exoImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (exoImage == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_overlay;
      FrameLayout exoOverlay = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (exoOverlay == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_shutter;
      View exoShutter = ViewFinder.findChildViewById(id, rootView);
      if (exoShutter == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_subtitles;
      SubtitleView exoSubtitles = (SubtitleView) ViewFinder.findChildViewById(id, rootView);
      if (exoSubtitles == null) {
        break missingId;
      }

      // rootView is stored without a cast, so unlike the other bindings no ClassCastException can
      // come from the root here.
      return new Media3ExoPlayerViewBinding(rootView, exoAdOverlay, exoArtwork, exoBuffering,
          exoContentFrame, exoControllerPlaceholder, exoErrorMessage, exoImage, exoOverlay,
          exoShutter, exoSubtitles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
