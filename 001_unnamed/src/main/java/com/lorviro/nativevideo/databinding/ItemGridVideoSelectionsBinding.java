/*
 * Binds the item_grid_video_selections layout, whose root is a PressedConstraintLayout, to two
 * TextView fields through inflate, bind and a private constructor, and throws a
 * NullPointerException naming any missing ID.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedConstraintLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * The root type comes from the app's own views package; bind casts the given View to it after both
 * lookups succeed.
 */
public final class ItemGridVideoSelectionsBinding implements ViewBinding {
  @NonNull
  private final PressedConstraintLayout rootView;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvWatched;

  private ItemGridVideoSelectionsBinding(@NonNull PressedConstraintLayout rootView,
      @NonNull TextView tvEpisode, @NonNull TextView tvWatched) {
    this.rootView = rootView;
    this.tvEpisode = tvEpisode;
    this.tvWatched = tvWatched;
  }

  @Override
  @NonNull
  public PressedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridVideoSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; inflation itself never attaches.
   */
  @NonNull
  public static ItemGridVideoSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_video_selections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridVideoSelectionsBinding bind(@NonNull View rootView) {
    int id;
    // tv_episode is checked before tv_watched, so if both are absent the message names tv_episode.
    missingId: {
      id = R.id.tv_episode;
      TextView tvEpisode = ViewFinder.find(id, rootView);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_watched;
      TextView tvWatched = ViewFinder.find(id, rootView);
      if (tvWatched == null) {
        break missingId;
      }

      return new ItemGridVideoSelectionsBinding((PressedConstraintLayout) rootView, tvEpisode,
          tvWatched);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
