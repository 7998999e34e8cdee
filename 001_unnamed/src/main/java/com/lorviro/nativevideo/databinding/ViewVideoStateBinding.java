/*
 * Inflates or wraps the view_video_state layout and exposes its required children as final, typed
 * fields under a ConstraintLayout root. The one-argument inflate delegates to the three-argument
 * form with no parent. The three-argument form inflates the layout, adds it to the parent only on
 * request, and hands the root to bind. bind looks up the thirteen children in a fixed order and
 * either builds the binding or throws for the first id it cannot find, so no instance ever has a
 * null field.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedImageView;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

public final class ViewVideoStateBinding implements LayoutBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout, so a root of any other
   * type fails with ClassCastException after all children are found.
   */
  private final ConstraintLayout rootView;

  public final PressedTextView ivBack;

  public final LinearLayoutCompat llError;

  public final PressedImageView llErrorImg;

  public final LinearLayoutCompat llLoading;

  public final LinearLayoutCompat llOtherError;

  public final LinearLayoutCompat llWifi;

  public final AppCompatTextView tvBack;

  public final AppCompatTextView tvError;

  public final AppCompatTextView tvExtended;

  public final AppCompatTextView tvOtherBack;

  public final AppCompatTextView tvRetry;

  public final TextView tvWifi;

  public final AppCompatTextView tvWifiBack;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * returned non-null.
   */
  private ViewVideoStateBinding(ConstraintLayout rootView,
      PressedTextView ivBack, LinearLayoutCompat llError,
      PressedImageView llErrorImg, LinearLayoutCompat llLoading,
      LinearLayoutCompat llOtherError, LinearLayoutCompat llWifi,
      AppCompatTextView tvBack, AppCompatTextView tvError,
      AppCompatTextView tvExtended, AppCompatTextView tvOtherBack,
      AppCompatTextView tvRetry, TextView tvWifi,
      AppCompatTextView tvWifiBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llError = llError;
    this.llErrorImg = llErrorImg;
    this.llLoading = llLoading;
    this.llOtherError = llOtherError;
    this.llWifi = llWifi;
    this.tvBack = tvBack;
    this.tvError = tvError;
    this.tvExtended = tvExtended;
    this.tvOtherBack = tvOtherBack;
    this.tvRetry = tvRetry;
    this.tvWifi = tvWifi;
    this.tvWifiBack = tvWifiBack;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewVideoStateBinding inflate(LayoutInflater inflater) {
    // A null parent means LayoutInflater has no parent to build layout params for the root from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ViewVideoStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root itself rather than
    // the parent; attaching is done by hand below. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_video_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are resolved only after any attach, so a missing child still leaves root added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Each found view is cast to its field type; a view with the right id but another class fails
   * with ClassCastException rather than the missing-view exception.
   */
  public static ViewVideoStateBinding bind(View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.iv_back;
      // The cast comes before the null check, which is allowed because casting null succeeds; a
      // null result means no view with this id under rootView.
      PressedTextView ivBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayoutCompat llError = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_error_img;
      PressedImageView llErrorImg = (PressedImageView) ViewFinder.findChildViewById(id, rootView);
      if (llErrorImg == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayoutCompat llLoading = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_other_error;
      LinearLayoutCompat llOtherError = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llOtherError == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      LinearLayoutCompat llWifi = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.tv_back;
      AppCompatTextView tvBack = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_extended;
      AppCompatTextView tvExtended = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvExtended == null) {
        break missingId;
      }

      id = R.id.tv_other_back;
      AppCompatTextView tvOtherBack = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvOtherBack == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      AppCompatTextView tvRetry = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tv_wifi_back;
      AppCompatTextView tvWifiBack = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWifiBack == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a break from any check skips this
      // return.
      return new ViewVideoStateBinding((ConstraintLayout) rootView, ivBack, llError, llErrorImg,
          llLoading, llOtherError, llWifi, tvBack, tvError, tvExtended, tvOtherBack, tvRetry, tvWifi,
          tvWifiBack);
    }
    // Turns the numeric id into its full resource name; every id here comes from R, so it is a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if every view through ll_other_error is found but ll_wifi is not, id still
    // holds R.id.ll_wifi and the message names ll_wifi; only the first missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
