/*
 * Gives typed access to the single tv_wifi view of the video_loading_view layout, held under a
 * LinearLayoutCompat root. Inflating always goes through bind, which throws if that view is
 * missing.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.nativevideo.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class VideoLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as a plain TextView, so any TextView subclass under tv_wifi passes the cast in bind.
   */
  @NonNull
  public final TextView tvWifi;

  private VideoLoadingViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvWifi) {
    this.rootView = rootView;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view handed to bind is the layout root itself; a null
    // parent also means no container layout params.
    View root = inflater.inflate(R.layout.video_loading_view, parent, false);
    // Only safe with a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_wifi;
      // A missing tv_wifi gives null here and leads to the exception below, with id still holding
      // R.id.tv_wifi.
      TextView tvWifi = (TextView) ViewFinder.findView(id, rootView);
      if (tvWifi == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new VideoLoadingViewBinding((LinearLayoutCompat) rootView, tvWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
