/*
 * Connects the fragment_video_advanced_setting layout to code: inflate creates the tree, bind
 * looks up nine children by ID in the same order as the fields, and the private constructor stores
 * them in final fields next to the root. Lookups stop at the first absent ID, which a
 * NullPointerException reports by resource name.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.SwitchButtonView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentVideoAdvancedSettingBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a LinearLayoutCompat, and bind casts
   * the given View to that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PressedLinearLayout llBack;

  @NonNull
  public final LinearLayoutCompat llDolbySwitch;

  @NonNull
  public final LinearLayoutCompat llHardDecoding;

  @NonNull
  public final LinearLayoutCompat llInfo;

  @NonNull
  public final LinearLayoutCompat llSoftDecoding;

  /**
   * switchDetail and switchDolby share the app's SwitchButtonView type; apart from llBack, the
   * other children are AppCompat types.
   */
  @NonNull
  public final SwitchButtonView switchDetail;

  @NonNull
  public final SwitchButtonView switchDolby;

  @NonNull
  public final AppCompatTextView tvHardDecoding;

  @NonNull
  public final AppCompatTextView tvSoftDecoding;

  /**
   * bind, the sole caller, has already checked every argument for null.
   */
  private FragmentVideoAdvancedSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PressedLinearLayout llBack, @NonNull LinearLayoutCompat llDolbySwitch,
      @NonNull LinearLayoutCompat llHardDecoding, @NonNull LinearLayoutCompat llInfo,
      @NonNull LinearLayoutCompat llSoftDecoding, @NonNull SwitchButtonView switchDetail,
      @NonNull SwitchButtonView switchDolby, @NonNull AppCompatTextView tvHardDecoding,
      @NonNull AppCompatTextView tvSoftDecoding) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llDolbySwitch = llDolbySwitch;
    this.llHardDecoding = llHardDecoding;
    this.llInfo = llInfo;
    this.llSoftDecoding = llSoftDecoding;
    this.switchDetail = switchDetail;
    this.switchDolby = switchDolby;
    this.tvHardDecoding = tvHardDecoding;
    this.tvSoftDecoding = tvSoftDecoding;
  }

  /**
   * Declared to return LinearLayoutCompat rather than View, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams here; the root is added to parent separately
    // and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_video_advanced_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoAdvancedSettingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which ID was not found.
    int id;
    // Breaking out of this block skips the return and lands on the error path; the String declared
    // after it may reuse the label's name because Java keeps labels apart from variables.
    missingId: {
      id = R.id.ll_back;
      PressedLinearLayout llBack = ViewFinder.find(id, rootView);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_dolby_switch;
      LinearLayoutCompat llDolbySwitch = ViewFinder.find(id, rootView);
      if (llDolbySwitch == null) {
        break missingId;
      }

      id = R.id.ll_hard_decoding;
      LinearLayoutCompat llHardDecoding = ViewFinder.find(id, rootView);
      if (llHardDecoding == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayoutCompat llInfo = ViewFinder.find(id, rootView);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_soft_decoding;
      LinearLayoutCompat llSoftDecoding = ViewFinder.find(id, rootView);
      if (llSoftDecoding == null) {
        break missingId;
      }

      id = R.id.switch_detail;
      SwitchButtonView switchDetail = ViewFinder.find(id, rootView);
      if (switchDetail == null) {
        break missingId;
      }

      id = R.id.switch_dolby;
      SwitchButtonView switchDolby = ViewFinder.find(id, rootView);
      if (switchDolby == null) {
        break missingId;
      }

      id = R.id.tv_hard_decoding;
      AppCompatTextView tvHardDecoding = ViewFinder.find(id, rootView);
      if (tvHardDecoding == null) {
        break missingId;
      }

      id = R.id.tv_soft_decoding;
      AppCompatTextView tvSoftDecoding = ViewFinder.find(id, rootView);
      if (tvSoftDecoding == null) {
        break missingId;
      }

      // The cast runs only once all nine views are found; a root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new FragmentVideoAdvancedSettingBinding((LinearLayoutCompat) rootView, llBack,
          llDolbySwitch, llHardDecoding, llInfo, llSoftDecoding, switchDetail, switchDolby,
          tvHardDecoding, tvSoftDecoding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
