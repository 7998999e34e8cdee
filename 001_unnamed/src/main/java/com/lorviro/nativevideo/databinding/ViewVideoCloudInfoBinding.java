/*
 * Binds the view_video_cloud_info layout, whose views are inflated straight into a caller's parent
 * rather than into a root of their own. inflate adds the layout's contents to parent and then
 * binds parent itself. getRoot therefore returns that parent, and the single iv_cloud lookup runs
 * under it. A missing iv_cloud throws a NullPointerException naming the id.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorviro.nativevideo.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewVideoCloudInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCloud;

  private ViewVideoCloudInfoBinding(@NonNull View rootView, @NonNull ImageView ivCloud) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCloudInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked here because the contents need a parent to go into. A null parent fails at once with
    // the message "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_video_cloud_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVideoCloudInfoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_cloud;
      ImageView ivCloud = (ImageView) ViewFinder.findViewById(id, rootView);
      if (ivCloud == null) {
        break missingId;
      }

      return new ViewVideoCloudInfoBinding(rootView, ivCloud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
