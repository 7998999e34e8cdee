/*
 * Wraps the trim_view_video layout, a FrameLayout root holding an IjkVideoView, an ImageView, a
 * plain View and a TextureView. inflate builds the tree and hands it to bind, which resolves these
 * four in a fixed order and throws for the first one missing. The root is reused as trimVideoRoot,
 * so that field and getRoot return the same FrameLayout.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.player.R;
import com.lorviro.player.widget.media.IjkVideoView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class TrimViewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IjkVideoView ijkVideoView;

  @NonNull
  public final ImageView ivFrameHolder;

  /**
   * Declared as plain View and not cast in bind, so a view of any type carrying the
   * overlay_bg_view id is accepted.
   */
  @NonNull
  public final View overlayBgView;

  @NonNull
  public final TextureView subtitleOverlayView;

  /**
   * Not found by id. It is the same object as rootView.
   */
  @NonNull
  public final FrameLayout trimVideoRoot;

  private TrimViewVideoBinding(@NonNull FrameLayout rootView, @NonNull IjkVideoView ijkVideoView,
      @NonNull ImageView ivFrameHolder, @NonNull View overlayBgView,
      @NonNull TextureView subtitleOverlayView, @NonNull FrameLayout trimVideoRoot) {
    this.rootView = rootView;
    this.ijkVideoView = ijkVideoView;
    this.ivFrameHolder = ivFrameHolder;
    this.overlayBgView = overlayBgView;
    this.subtitleOverlayView = subtitleOverlayView;
    this.trimVideoRoot = trimVideoRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.trim_view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimViewVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Ids are tried in the order ijk_video_view, ivFrameHolder, overlay_bg_view,
    // subtitle_overlay_view. For example, if the first two resolve and overlay_bg_view does not,
    // id is left as R.id.overlay_bg_view and subtitle_overlay_view is not checked.
    missingId: {
      id = R.id.ijk_video_view;
      // A view with this id that is not an IjkVideoView throws ClassCastException here, before any
      // later lookup.
      IjkVideoView ijkVideoView = (IjkVideoView) ViewFinder.findChildViewById(id, rootView);
      if (ijkVideoView == null) {
        break missingId;
      }

      id = R.id.ivFrameHolder;
      ImageView ivFrameHolder = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivFrameHolder == null) {
        break missingId;
      }

      id = R.id.overlay_bg_view;
      // No cast is needed, so only absence can fail this step.
      View overlayBgView = ViewFinder.findChildViewById(id, rootView);
      if (overlayBgView == null) {
        break missingId;
      }

      id = R.id.subtitle_overlay_view;
      TextureView subtitleOverlayView = (TextureView) ViewFinder.findChildViewById(id, rootView);
      if (subtitleOverlayView == null) {
        break missingId;
      }

      // The root is taken without a lookup. A root that is not a FrameLayout throws
      // ClassCastException here, after all four lookups have succeeded.
      FrameLayout trimVideoRoot = (FrameLayout) rootView;

      return new TrimViewVideoBinding((FrameLayout) rootView, ijkVideoView, ivFrameHolder,
          overlayBgView, subtitleOverlayView, trimVideoRoot);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, and the result
    // is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
