/*
 * Wraps the trim_video_centre_view layout, a LinearLayoutCompat root holding two required
 * ImageViews. bind resolves iv_lock and then iv_volume and throws for the first one missing. It
 * reuses the root as llVideCentre, so getRoot and llVideCentre return the same object.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.player.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class TrimVideoCentreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivVolume;

  /**
   * Not looked up by id. It is the root view itself, assigned in bind.
   */
  @NonNull
  public final LinearLayoutCompat llVideCentre;

  private TrimVideoCentreViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivLock, @NonNull ImageView ivVolume,
      @NonNull LinearLayoutCompat llVideCentre) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivVolume = ivVolume;
    this.llVideCentre = llVideCentre;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimVideoCentreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimVideoCentreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.trim_video_centre_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimVideoCentreViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Only three outcomes are possible: iv_lock missing (id is iv_lock), iv_lock present but
    // iv_volume missing (id is iv_volume), or both present, in which case a binding is returned.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivVolume == null) {
        break missingId;
      }

      // This cast cannot cause a missing-view error. A root of another type throws
      // ClassCastException here, after both lookups.
      LinearLayoutCompat llVideCentre = (LinearLayoutCompat) rootView;

      return new TrimVideoCentreViewBinding((LinearLayoutCompat) rootView, ivLock, ivVolume,
          llVideCentre);
    }
    // The message uses the full package:type/entry resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
