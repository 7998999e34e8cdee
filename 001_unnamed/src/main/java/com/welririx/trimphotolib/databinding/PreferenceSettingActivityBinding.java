/*
 * Binds a settings screen, a LinearLayout holding a TitleBar and two SettingLayout rows, into
 * typed final fields. inflate builds the tree from preference_setting_activity and passes its root
 * to bind. bind checks the three ids in order and throws a NullPointerException naming the first
 * absent one, so any binding it returns has all fields set.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SettingLayout;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class PreferenceSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingLayout layoutMoveRepeatHandle;

  @NonNull
  public final SettingLayout layoutUploadRepeatHandle;

  @NonNull
  public final TitleBar titleBar;

  private PreferenceSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SettingLayout layoutMoveRepeatHandle,
      @NonNull SettingLayout layoutUploadRepeatHandle,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.layoutMoveRepeatHandle = layoutMoveRepeatHandle;
    this.layoutUploadRepeatHandle = layoutUploadRepeatHandle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root params that fit the parent.
    // addView then attaches it only when asked, and in that case needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSettingActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The two SettingLayout rows are checked before the title bar. So with the title bar and
      // layoutUploadRepeatHandle both absent, the message names layoutUploadRepeatHandle.
      id = R.id.layoutMoveRepeatHandle;
      SettingLayout layoutMoveRepeatHandle =
          (SettingLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutMoveRepeatHandle == null) {
        break missingId;
      }

      id = R.id.layoutUploadRepeatHandle;
      SettingLayout layoutUploadRepeatHandle =
          (SettingLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutUploadRepeatHandle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new PreferenceSettingActivityBinding((LinearLayout) rootView, layoutMoveRepeatHandle,
          layoutUploadRepeatHandle, titleBar);
    }
    // getResourceName turns the numeric id into its resource name for the message. An id unknown
    // to these resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
