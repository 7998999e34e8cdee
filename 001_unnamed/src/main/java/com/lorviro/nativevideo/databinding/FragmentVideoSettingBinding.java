/*
 * Builds a typed holder for the fragment_video_setting layout: either inflate overload produces
 * the view tree, bind resolves nine children by ID, and only a fully resolved set reaches the
 * private constructor. A missing child ends binding with a NullPointerException that carries the
 * resource name, so no instance has an unset field.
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

public final class FragmentVideoSettingBinding implements ViewBinding {
  /**
   * The root View given to bind, narrowed to LinearLayoutCompat; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView jumpTitleState;

  @NonNull
  public final AppCompatTextView jumpTrailerState;

  /**
   * Only this container uses the app's PressedLinearLayout; the other four ll fields are
   * LinearLayoutCompat, so a class change in the XML must be mirrored here.
   */
  @NonNull
  public final PressedLinearLayout llAdvancedSetting;

  @NonNull
  public final LinearLayoutCompat llAspectRatio;

  @NonNull
  public final LinearLayoutCompat llAutoStream;

  @NonNull
  public final LinearLayoutCompat llJumpTitle;

  @NonNull
  public final LinearLayoutCompat llJumpTrailer;

  @NonNull
  public final SwitchButtonView switchAutoDisplay;

  @NonNull
  public final SwitchButtonView switchAutoStream;

  /**
   * Just stores references; all null checks and the lookup order live in bind.
   */
  private FragmentVideoSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView jumpTitleState, @NonNull AppCompatTextView jumpTrailerState,
      @NonNull PressedLinearLayout llAdvancedSetting, @NonNull LinearLayoutCompat llAspectRatio,
      @NonNull LinearLayoutCompat llAutoStream, @NonNull LinearLayoutCompat llJumpTitle,
      @NonNull LinearLayoutCompat llJumpTrailer, @NonNull SwitchButtonView switchAutoDisplay,
      @NonNull SwitchButtonView switchAutoStream) {
    this.rootView = rootView;
    this.jumpTitleState = jumpTitleState;
    this.jumpTrailerState = jumpTrailerState;
    this.llAdvancedSetting = llAdvancedSetting;
    this.llAspectRatio = llAspectRatio;
    this.llAutoStream = llAutoStream;
    this.llJumpTitle = llJumpTitle;
    this.llJumpTrailer = llJumpTrailer;
    this.switchAutoDisplay = switchAutoDisplay;
    this.switchAutoStream = switchAutoStream;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing parent with false only gives the root LayoutParams
    // derived from it.
    View root = inflater.inflate(R.layout.fragment_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a view tree inflated elsewhere, as long as its root is a LinearLayoutCompat and it
   * holds all nine IDs.
   */
  @NonNull
  public static FragmentVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, so if both jump_title_state and switch_auto_stream are absent,
      // the exception names jump_title_state.
      id = R.id.jump_title_state;
      AppCompatTextView jumpTitleState = ViewFinder.find(id, rootView);
      if (jumpTitleState == null) {
        break missingId;
      }

      id = R.id.jump_trailer_state;
      AppCompatTextView jumpTrailerState = ViewFinder.find(id, rootView);
      if (jumpTrailerState == null) {
        break missingId;
      }

      id = R.id.ll_advanced_setting;
      PressedLinearLayout llAdvancedSetting = ViewFinder.find(id, rootView);
      if (llAdvancedSetting == null) {
        break missingId;
      }

      id = R.id.ll_aspect_ratio;
      LinearLayoutCompat llAspectRatio = ViewFinder.find(id, rootView);
      if (llAspectRatio == null) {
        break missingId;
      }

      id = R.id.ll_auto_stream;
      LinearLayoutCompat llAutoStream = ViewFinder.find(id, rootView);
      if (llAutoStream == null) {
        break missingId;
      }

      id = R.id.ll_jump_title;
      LinearLayoutCompat llJumpTitle = ViewFinder.find(id, rootView);
      if (llJumpTitle == null) {
        break missingId;
      }

      id = R.id.ll_jump_trailer;
      LinearLayoutCompat llJumpTrailer = ViewFinder.find(id, rootView);
      if (llJumpTrailer == null) {
        break missingId;
      }

      id = R.id.switch_auto_display;
      SwitchButtonView switchAutoDisplay = ViewFinder.find(id, rootView);
      if (switchAutoDisplay == null) {
        break missingId;
      }

      id = R.id.switch_auto_stream;
      SwitchButtonView switchAutoStream = ViewFinder.find(id, rootView);
      if (switchAutoStream == null) {
        break missingId;
      }

      return new FragmentVideoSettingBinding((LinearLayoutCompat) rootView, jumpTitleState,
          jumpTrailerState, llAdvancedSetting, llAspectRatio, llAutoStream, llJumpTitle,
          llJumpTrailer, switchAutoDisplay, switchAutoStream);
    }
    // id still holds the failed lookup's ID here, since each break leaves the block right after
    // its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
