/*
 * Binds the fragment_kelin_photo_selector_play_video layout, whose root is itself a
 * StyledPlayerView, so no child lookup is needed. inflate attaches the root by hand when asked and
 * passes it to bind, which only checks for null and casts.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.welririx.libphoto.R;

public final class FragmentKelinPhotoSelectorPlayVideoBinding implements ViewBinding {
  private final StyledPlayerView rootView;

  /**
   * Refers to the same object as rootView, because the player is the layout's root.
   */
  public final StyledPlayerView pvKelinPhotoSelectorVideoPlayer;

  private FragmentKelinPhotoSelectorPlayVideoBinding(StyledPlayerView rootView,
      StyledPlayerView pvKelinPhotoSelectorVideoPlayer) {
    this.rootView = rootView;
    this.pvKelinPhotoSelectorVideoPlayer = pvKelinPhotoSelectorVideoPlayer;
  }

  @Override
  public StyledPlayerView getRoot() {
    return rootView;
  }

  public static FragmentKelinPhotoSelectorPlayVideoBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentKelinPhotoSelectorPlayVideoBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kelin_photo_selector_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentKelinPhotoSelectorPlayVideoBinding bind(View rootView) {
    // Null is rejected explicitly here because no lookup happens that would otherwise report a
    // missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    StyledPlayerView pvKelinPhotoSelectorVideoPlayer = (StyledPlayerView) rootView;

    return new FragmentKelinPhotoSelectorPlayVideoBinding((StyledPlayerView) rootView,
        pvKelinPhotoSelectorVideoPlayer);
  }
}
