/*
 * Gives typed, non-null references to the child views of the dialog_video_cloud_info layout, so
 * callers reach them without repeated lookups. Either inflate overload produces the layout and
 * passes its root to bind; bind can also be called directly on a tree that already exists. bind
 * looks up twelve child views by id in a fixed order. It builds the binding only when all of them
 * are found, and otherwise throws naming the first id that was missing. The references are set
 * once in the private constructor and never change afterwards.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedConstraintLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * getRoot exposes the LinearLayout root; each public field is guaranteed non-null because bind
 * refuses to build an instance otherwise.
 */
public final class DialogVideoCloudInfoBinding implements ViewBinding {
  /**
   * This is the same View that was passed to bind, cast to LinearLayout, so the layout's root
   * element must be a LinearLayout or that cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final AppCompatImageView ivCloudCheck;

  @NonNull
  public final ImageView ivCloudTag;

  @NonNull
  public final AppCompatImageView ivProxyCheck;

  @NonNull
  public final PressedConstraintLayout plCloudLayout;

  @NonNull
  public final PressedConstraintLayout plNasLayout;

  @NonNull
  public final AppCompatTextView tvCloudMode;

  @NonNull
  public final AppCompatTextView tvCloudModeDesc;

  @NonNull
  public final TextView tvCloudName;

  @NonNull
  public final AppCompatTextView tvProxyMode;

  @NonNull
  public final AppCompatTextView tvProxyModeDesc;

  @NonNull
  public final AppCompatTextView tvRecommend;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private DialogVideoCloudInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloud,
      @NonNull AppCompatImageView ivCloudCheck, @NonNull ImageView ivCloudTag,
      @NonNull AppCompatImageView ivProxyCheck, @NonNull PressedConstraintLayout plCloudLayout,
      @NonNull PressedConstraintLayout plNasLayout, @NonNull AppCompatTextView tvCloudMode,
      @NonNull AppCompatTextView tvCloudModeDesc, @NonNull TextView tvCloudName,
      @NonNull AppCompatTextView tvProxyMode, @NonNull AppCompatTextView tvProxyModeDesc,
      @NonNull AppCompatTextView tvRecommend) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.ivCloudCheck = ivCloudCheck;
    this.ivCloudTag = ivCloudTag;
    this.ivProxyCheck = ivProxyCheck;
    this.plCloudLayout = plCloudLayout;
    this.plNasLayout = plNasLayout;
    this.tvCloudMode = tvCloudMode;
    this.tvCloudModeDesc = tvCloudModeDesc;
    this.tvCloudName = tvCloudName;
    this.tvProxyMode = tvProxyMode;
    this.tvProxyModeDesc = tvProxyModeDesc;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCloudInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_* attributes have no container to resolve
    // against; use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCloudInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params and the call returns the layout root rather than parent; the attach is then done by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_video_cloud_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCloudInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the first view
    // that was not found.
    int id;
    // Labeled block: each missing view breaks out to the shared error path after it, and reaching
    // the return means all twelve lookups succeeded.
    missingId: {
      id = R.id.iv_cloud;
      // A null result is treated as the view being absent; a view that is found but is not an
      // ImageView fails the cast with a ClassCastException instead of the missing-id error.
      ImageView ivCloud = (ImageView) ViewFinder.find(id, rootView);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_cloud_check;
      AppCompatImageView ivCloudCheck = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivCloudCheck == null) {
        break missingId;
      }

      id = R.id.iv_cloud_tag;
      ImageView ivCloudTag = (ImageView) ViewFinder.find(id, rootView);
      if (ivCloudTag == null) {
        break missingId;
      }

      id = R.id.iv_proxy_check;
      AppCompatImageView ivProxyCheck = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivProxyCheck == null) {
        break missingId;
      }

      id = R.id.pl_cloud_layout;
      PressedConstraintLayout plCloudLayout = (PressedConstraintLayout) ViewFinder.find(id, rootView);
      if (plCloudLayout == null) {
        break missingId;
      }

      id = R.id.pl_nas_layout;
      PressedConstraintLayout plNasLayout = (PressedConstraintLayout) ViewFinder.find(id, rootView);
      if (plNasLayout == null) {
        break missingId;
      }

      id = R.id.tv_cloud_mode;
      AppCompatTextView tvCloudMode = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvCloudMode == null) {
        break missingId;
      }

      id = R.id.tv_cloud_mode_desc;
      AppCompatTextView tvCloudModeDesc = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvCloudModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name;
      TextView tvCloudName = (TextView) ViewFinder.find(id, rootView);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_proxy_mode;
      AppCompatTextView tvProxyMode = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvProxyMode == null) {
        break missingId;
      }

      id = R.id.tv_proxy_mode_desc;
      AppCompatTextView tvProxyModeDesc = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvProxyModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      AppCompatTextView tvRecommend = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvRecommend == null) {
        break missingId;
      }

      return new DialogVideoCloudInfoBinding((LinearLayout) rootView, ivCloud, ivCloudCheck,
          ivCloudTag, ivProxyCheck, plCloudLayout, plNasLayout, tvCloudMode, tvCloudModeDesc,
          tvCloudName, tvProxyMode, tvProxyModeDesc, tvRecommend);
    }
    // getResourceName returns the package:type/entry form, so a missing iv_cloud gives a message
    // ending in ":id/iv_cloud" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
