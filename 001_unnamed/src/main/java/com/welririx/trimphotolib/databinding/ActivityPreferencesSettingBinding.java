/*
 * Binds the activity_preferences_setting layout: a LinearLayout root and thirteen required
 * children, including two SettingSelectorLayouts, three SwitchButtonViews, a container, a TitleBar
 * and seven AppCompatTextViews. The inflate overloads inflate the layout and pass the root to
 * bind. bind resolves each child by ID in field order, stops at the first one missing and throws
 * with its resource name. The constructor is private, so every instance has passed all thirteen
 * lookups. The field references are final and keep pointing at the views found during that single
 * bind call.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.SwitchButtonView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SettingSelectorLayout;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ActivityPreferencesSettingBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingSelectorLayout layoutMoveRepeatHandle;

  @NonNull
  public final SettingSelectorLayout layoutUploadRepeatHandle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SwitchButtonView swDeleteWithLocal;

  @NonNull
  public final SwitchButtonView swWifiLoad;

  @NonNull
  public final SwitchButtonView swWifiPlayVideo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvDeleteWithLocal;

  @NonNull
  public final AppCompatTextView tvDeleteWithLocalDesc;

  @NonNull
  public final AppCompatTextView tvWifiLoadOrigin;

  @NonNull
  public final AppCompatTextView tvWifiLoadOriginDesc;

  @NonNull
  public final AppCompatTextView tvWifiPlayVideo;

  @NonNull
  public final AppCompatTextView tvWifiPlayVideoDesc;

  /**
   * The parameter order must match the call in bind. Seven parameters share AppCompatTextView and
   * three share SwitchButtonView, so swapping two of the same type compiles but binds the wrong
   * views.
   */
  private ActivityPreferencesSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingSelectorLayout layoutMoveRepeatHandle,
      @NonNull SettingSelectorLayout layoutUploadRepeatHandle, @NonNull LinearLayout llContent,
      @NonNull SwitchButtonView swDeleteWithLocal, @NonNull SwitchButtonView swWifiLoad,
      @NonNull SwitchButtonView swWifiPlayVideo, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvDeleteWithLocal,
      @NonNull AppCompatTextView tvDeleteWithLocalDesc,
      @NonNull AppCompatTextView tvWifiLoadOrigin,
      @NonNull AppCompatTextView tvWifiLoadOriginDesc, @NonNull AppCompatTextView tvWifiPlayVideo,
      @NonNull AppCompatTextView tvWifiPlayVideoDesc) {
    this.rootView = rootView;
    this.layoutMoveRepeatHandle = layoutMoveRepeatHandle;
    this.layoutUploadRepeatHandle = layoutUploadRepeatHandle;
    this.llContent = llContent;
    this.swDeleteWithLocal = swDeleteWithLocal;
    this.swWifiLoad = swWifiLoad;
    this.swWifiPlayVideo = swWifiPlayVideo;
    this.titleBar = titleBar;
    this.tvDeleteWithLocal = tvDeleteWithLocal;
    this.tvDeleteWithLocalDesc = tvDeleteWithLocalDesc;
    this.tvWifiLoadOrigin = tvWifiLoadOrigin;
    this.tvWifiLoadOriginDesc = tvWifiLoadOriginDesc;
    this.tvWifiPlayVideo = tvWifiPlayVideo;
    this.tvWifiPlayVideoDesc = tvWifiPlayVideoDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. In every
   * case the inflater itself is told not to attach.
   */
  @NonNull
  public static ActivityPreferencesSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preferences_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Each break leaves id at the ID whose lookup returned null, and the code after the block
    // reports it. Falling through to the return means all thirteen were found.
    missingId: {
      // The lookups follow field order. If layoutUploadRepeatHandle and swWifiLoad were both
      // absent, the error names layoutUploadRepeatHandle, because it is checked first.
      id = R.id.layoutMoveRepeatHandle;
      SettingSelectorLayout layoutMoveRepeatHandle = (SettingSelectorLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutMoveRepeatHandle == null) {
        break missingId;
      }

      id = R.id.layoutUploadRepeatHandle;
      SettingSelectorLayout layoutUploadRepeatHandle = (SettingSelectorLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutUploadRepeatHandle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      // The cast assumes the view carrying this ID is a SwitchButtonView. Any other class throws
      // ClassCastException instead of the missing-view error.
      id = R.id.swDeleteWithLocal;
      SwitchButtonView swDeleteWithLocal = (SwitchButtonView) ViewFinder.findChildViewById(id, rootView);
      if (swDeleteWithLocal == null) {
        break missingId;
      }

      id = R.id.swWifiLoad;
      SwitchButtonView swWifiLoad = (SwitchButtonView) ViewFinder.findChildViewById(id, rootView);
      if (swWifiLoad == null) {
        break missingId;
      }

      id = R.id.swWifiPlayVideo;
      SwitchButtonView swWifiPlayVideo = (SwitchButtonView) ViewFinder.findChildViewById(id, rootView);
      if (swWifiPlayVideo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDeleteWithLocal;
      AppCompatTextView tvDeleteWithLocal = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeleteWithLocal == null) {
        break missingId;
      }

      id = R.id.tvDeleteWithLocalDesc;
      AppCompatTextView tvDeleteWithLocalDesc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeleteWithLocalDesc == null) {
        break missingId;
      }

      id = R.id.tvWifiLoadOrigin;
      AppCompatTextView tvWifiLoadOrigin = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWifiLoadOrigin == null) {
        break missingId;
      }

      id = R.id.tvWifiLoadOriginDesc;
      AppCompatTextView tvWifiLoadOriginDesc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWifiLoadOriginDesc == null) {
        break missingId;
      }

      id = R.id.tvWifiPlayVideo;
      AppCompatTextView tvWifiPlayVideo = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWifiPlayVideo == null) {
        break missingId;
      }

      id = R.id.tvWifiPlayVideoDesc;
      AppCompatTextView tvWifiPlayVideoDesc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWifiPlayVideoDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup has passed, so a wrong root
      // type shows up here and not at the start.
      return new ActivityPreferencesSettingBinding((LinearLayout) rootView, layoutMoveRepeatHandle,
          layoutUploadRepeatHandle, llContent, swDeleteWithLocal, swWifiLoad, swWifiPlayVideo,
          titleBar, tvDeleteWithLocal, tvDeleteWithLocalDesc, tvWifiLoadOrigin,
          tvWifiLoadOriginDesc, tvWifiPlayVideo, tvWifiPlayVideoDesc);
    }
    // getResourceName returns the package:type/entry form, which pins the message to the exact
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract for callers of bind and both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
