/*
 * Binds the motion photo page of the preview: a FrameLayout root with a GlideZoomImageView, a
 * background View, a motionContentContainer FrameLayout, a LivePhotoTransitionLayout, and a
 * livePhotoTag LinearLayout with an AppCompatTextView. It also has the same loading and load
 * failed groups as the plain image page. Both inflate overloads send the inflated root to bind,
 * which resolves twelve children in a fixed order and only then builds the binding. Any instance
 * therefore holds non-null references to all twelve children plus the root, and a layout missing
 * any one of them is rejected with a NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.LivePhotoTransitionLayout;
import com.welririx.trimzoomimage.view.GlideZoomImageView;

public final class FragmentPreviewMotionPhotoPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GlideZoomImageView giView;

  /**
   * Typed as a TextView, so whatever view carries R.id.ivLoadRetry must be a TextView or a
   * subclass; otherwise the assignment in bind throws ClassCastException instead of the
   * missing-view NullPointerException.
   */
  @NonNull
  public final TextView ivLoadRetry;

  @NonNull
  public final LinearLayout layoutLoadFailed;

  @NonNull
  public final LivePhotoTransitionLayout layoutMotionTransition;

  @NonNull
  public final LinearLayout livePhotoTag;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final View mBackground;

  @NonNull
  public final FrameLayout motionContentContainer;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * The view under R.id.tvLiveText must be an AppCompatTextView instance at runtime, since bind
   * assigns the lookup result to this type.
   */
  @NonNull
  public final AppCompatTextView tvLiveText;

  @NonNull
  public final TextView tvLoadFailed;

  @NonNull
  public final TextView tvLoading;

  private FragmentPreviewMotionPhotoPageBinding(@NonNull FrameLayout rootView,
      @NonNull GlideZoomImageView giView, @NonNull TextView ivLoadRetry,
      @NonNull LinearLayout layoutLoadFailed,
      @NonNull LivePhotoTransitionLayout layoutMotionTransition,
      @NonNull LinearLayout livePhotoTag, @NonNull LinearLayout llLoading,
      @NonNull View mBackground, @NonNull FrameLayout motionContentContainer,
      @NonNull ProgressBar progressLoading, @NonNull AppCompatTextView tvLiveText,
      @NonNull TextView tvLoadFailed, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.giView = giView;
    this.ivLoadRetry = ivLoadRetry;
    this.layoutLoadFailed = layoutLoadFailed;
    this.layoutMotionTransition = layoutMotionTransition;
    this.livePhotoTag = livePhotoTag;
    this.llLoading = llLoading;
    this.mBackground = mBackground;
    this.motionContentContainer = motionContentContainer;
    this.progressLoading = progressLoading;
    this.tvLiveText = tvLiveText;
    this.tvLoadFailed = tvLoadFailed;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewMotionPhotoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewMotionPhotoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only drives layout params;
    // addView attaches on request, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_preview_motion_photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewMotionPhotoPageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Lookups go in this fixed order: a layout lacking both livePhotoTag and tvLiveText is
      // reported for livePhotoTag, the fifth of twelve lookups, and the tenth is never reached.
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

      id = R.id.layoutMotionTransition;
      // The lookup is typed, so a view under R.id.layoutMotionTransition of another class fails
      // this assignment with ClassCastException rather than taking the missing-view path.
      LivePhotoTransitionLayout layoutMotionTransition =
          ViewBindings.findChildViewById(rootView, id);
      if (layoutMotionTransition == null) {
        break missingId;
      }

      id = R.id.livePhotoTag;
      LinearLayout livePhotoTag = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoTag == null) {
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

      id = R.id.motionContentContainer;
      FrameLayout motionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (motionContentContainer == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvLiveText;
      AppCompatTextView tvLiveText = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveText == null) {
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

      // All twelve children have passed their checks; the root is cast rather than searched for,
      // because findChildViewById looks only beneath it, and a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentPreviewMotionPhotoPageBinding((FrameLayout) rootView, giView, ivLoadRetry,
          layoutLoadFailed, layoutMotionTransition, livePhotoTag, llLoading, mBackground,
          motionContentContainer, progressLoading, tvLiveText, tvLoadFailed, tvLoading);
    }
    // getResourceName turns the int id into its full package:type/entry name, so if only the last
    // lookup fails, the message ends in id/tvLoading rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
