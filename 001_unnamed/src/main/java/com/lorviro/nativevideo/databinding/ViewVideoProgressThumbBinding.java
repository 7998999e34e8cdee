/*
 * Binds the view_video_progress_thumb layout to three views, two AppCompatTextViews and a
 * RoundImageView, under a ConstraintLayout root. inflate creates the root detached, attaches it
 * only on request, then calls bind. bind checks the three ids in order and throws a
 * NullPointerException naming the first absent one.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.RoundImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewVideoProgressThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView progressThumbDuration;

  @NonNull
  public final RoundImageView progressThumbImage;

  @NonNull
  public final AppCompatTextView progressThumbPosition;

  /**
   * Private; bind is its only caller.
   */
  private ViewVideoProgressThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView progressThumbDuration,
      @NonNull RoundImageView progressThumbImage,
      @NonNull AppCompatTextView progressThumbPosition) {
    this.rootView = rootView;
    this.progressThumbDuration = progressThumbDuration;
    this.progressThumbImage = progressThumbImage;
    this.progressThumbPosition = progressThumbPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller must add getRoot() somewhere.
   */
  @NonNull
  public static ViewVideoProgressThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoProgressThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the add happens once, below, and only if asked
    // for.
    View root = inflater.inflate(R.layout.view_video_progress_thumb, parent, false);
    // If parent is null and attachToParent is true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoProgressThumbBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // A break skips the return and lands on the throw, with id naming the view that was null.
    missingId: {
      id = R.id.progress_thumb_duration;
      AppCompatTextView progressThumbDuration = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (progressThumbDuration == null) {
        break missingId;
      }

      id = R.id.progress_thumb_image;
      RoundImageView progressThumbImage = (RoundImageView) ViewFinder.findViewById(id, rootView);
      if (progressThumbImage == null) {
        break missingId;
      }

      id = R.id.progress_thumb_position;
      AppCompatTextView progressThumbPosition = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (progressThumbPosition == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout.
      return new ViewVideoProgressThumbBinding((ConstraintLayout) rootView, progressThumbDuration,
          progressThumbImage, progressThumbPosition);
    }
    // Example: if progress_thumb_image is missing, progress_thumb_duration resolves first, then
    // the second lookup breaks and the message names progress_thumb_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
