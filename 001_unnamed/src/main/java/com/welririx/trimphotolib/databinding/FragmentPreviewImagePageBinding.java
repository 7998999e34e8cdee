/*
 * Binds the image page layout of the preview: a FrameLayout root holding a GlideZoomImageView and
 * a background View, plus two state groups. One is a loading LinearLayout with a ProgressBar and
 * TextView; the other is a load failed LinearLayout with a message TextView and a retry TextView.
 * Both inflate overloads pass the inflated root to bind, which finds the eight children in a fixed
 * order and constructs the binding only after all of them are found, so every public field is
 * non-null in any instance that exists.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimzoomimage.view.GlideZoomImageView;

public final class FragmentPreviewImagePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GlideZoomImageView giView;

  /**
   * Typed as a TextView, so the view under R.id.ivLoadRetry must be a TextView or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView ivLoadRetry;

  @NonNull
  public final LinearLayout layoutLoadFailed;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final View mBackground;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView tvLoadFailed;

  @NonNull
  public final TextView tvLoading;

  private FragmentPreviewImagePageBinding(@NonNull FrameLayout rootView,
      @NonNull GlideZoomImageView giView, @NonNull TextView ivLoadRetry,
      @NonNull LinearLayout layoutLoadFailed, @NonNull LinearLayout llLoading,
      @NonNull View mBackground, @NonNull ProgressBar progressLoading,
      @NonNull TextView tvLoadFailed, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.giView = giView;
    this.ivLoadRetry = ivLoadRetry;
    this.layoutLoadFailed = layoutLoadFailed;
    this.llLoading = llLoading;
    this.mBackground = mBackground;
    this.progressLoading = progressLoading;
    this.tvLoadFailed = tvLoadFailed;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewImagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewImagePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a given parent only supplies layout params; the later addView
    // attaches on request and throws NullPointerException when attachToParent is true with no
    // parent.
    View root = inflater.inflate(R.layout.fragment_preview_image_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewImagePageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    // Trace: if gi_view, ivLoadRetry and layoutLoadFailed are present but llLoading is absent, id
    // becomes R.id.llLoading, the break skips the constructor, and later lookups such as
    // progressLoading never run.
    missingId: {
      id = R.id.gi_view;
      GlideZoomImageView giView = ViewBindings.findChildViewById(rootView, id);
      if (giView == null) {
        break missingId;
      }

      id = R.id.ivLoadRetry;
      TextView ivLoadRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadRetry == null) {
        break missingId;
      }

      id = R.id.layoutLoadFailed;
      LinearLayout layoutLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFailed == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.mBackground;
      View mBackground = ViewBindings.findChildViewById(rootView, id);
      if (mBackground == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvLoadFailed;
      TextView tvLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailed == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only beneath it;
      // a root that is not a FrameLayout throws ClassCastException here.
      return new FragmentPreviewImagePageBinding((FrameLayout) rootView, giView, ivLoadRetry,
          layoutLoadFailed, llLoading, mBackground, progressLoading, tvLoadFailed, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
