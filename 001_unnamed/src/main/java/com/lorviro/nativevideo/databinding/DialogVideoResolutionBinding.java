/*
 * Binds the dialog_video_resolution layout: two ConstraintLayout sections, two pressable linear
 * layouts, three RecyclerViews, five text views and three plain Views under a ConstraintLayout
 * root. inflate builds the tree and hands its root to bind. bind looks up all fifteen children in
 * declaration order, stops at the first absent one and throws with its resource name. Only when
 * every lookup succeeds does it cast the root and build the binding, whose references then stay
 * fixed.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Each public field is non-null for the binding's whole life, since an instance exists only after
 * all fifteen lookups succeeded.
 */
public final class DialogVideoResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCustom;

  @NonNull
  public final ConstraintLayout clExt;

  @NonNull
  public final PressedLinearLayout llBack;

  @NonNull
  public final PressedLinearLayout llSetting;

  @NonNull
  public final RecyclerView recyclerViewCustom;

  @NonNull
  public final RecyclerView recyclerViewCustomDetails;

  @NonNull
  public final RecyclerView recyclerViewExt;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final TextView tvM3u8Tips;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvSelect;

  @NonNull
  public final AppCompatTextView tvVideoQualityExt;

  /**
   * vM3u8Tag, view and viewExt are typed as plain View because bind does not cast them, so any
   * view class at those ids is accepted.
   */
  @NonNull
  public final View vM3u8Tag;

  @NonNull
  public final View view;

  @NonNull
  public final View viewExt;

  private DialogVideoResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCustom, @NonNull ConstraintLayout clExt,
      @NonNull PressedLinearLayout llBack, @NonNull PressedLinearLayout llSetting,
      @NonNull RecyclerView recyclerViewCustom, @NonNull RecyclerView recyclerViewCustomDetails,
      @NonNull RecyclerView recyclerViewExt, @NonNull AppCompatTextView tvEmpty,
      @NonNull TextView tvM3u8Tips, @NonNull AppCompatTextView tvResolution,
      @NonNull AppCompatTextView tvSelect, @NonNull AppCompatTextView tvVideoQualityExt,
      @NonNull View vM3u8Tag, @NonNull View view, @NonNull View viewExt) {
    this.rootView = rootView;
    this.clCustom = clCustom;
    this.clExt = clExt;
    this.llBack = llBack;
    this.llSetting = llSetting;
    this.recyclerViewCustom = recyclerViewCustom;
    this.recyclerViewCustomDetails = recyclerViewCustomDetails;
    this.recyclerViewExt = recyclerViewExt;
    this.tvEmpty = tvEmpty;
    this.tvM3u8Tips = tvM3u8Tips;
    this.tvResolution = tvResolution;
    this.tvSelect = tvSelect;
    this.tvVideoQualityExt = tvVideoQualityExt;
    this.vM3u8Tag = vM3u8Tag;
    this.view = view;
    this.viewExt = viewExt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent shape the root's layout params while
    // the call still returns the inflated root that bind needs.
    View root = inflater.inflate(R.layout.dialog_video_resolution, parent, false);
    // Attaching by hand needs a non-null parent; with attachToParent false, parent may be null and
    // the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoResolutionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same pattern: record the id, find, and break out on null. The
    // first missing view therefore decides the reported id, and later views are not checked.
    missingId: {
      id = R.id.cl_custom;
      // Besides being present, the view must be a ConstraintLayout; a view of another class fails
      // the cast instead of reaching the error path.
      ConstraintLayout clCustom = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clCustom == null) {
        break missingId;
      }

      id = R.id.cl_ext;
      ConstraintLayout clExt = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clExt == null) {
        break missingId;
      }

      id = R.id.ll_back;
      PressedLinearLayout llBack = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      PressedLinearLayout llSetting = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.recycler_view_custom;
      RecyclerView recyclerViewCustom = (RecyclerView) ViewFinder.find(id, rootView);
      if (recyclerViewCustom == null) {
        break missingId;
      }

      id = R.id.recycler_view_custom_details;
      RecyclerView recyclerViewCustomDetails = (RecyclerView) ViewFinder.find(id, rootView);
      if (recyclerViewCustomDetails == null) {
        break missingId;
      }

      id = R.id.recycler_view_ext;
      RecyclerView recyclerViewExt = (RecyclerView) ViewFinder.find(id, rootView);
      if (recyclerViewExt == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_m3u8_tips;
      TextView tvM3u8Tips = (TextView) ViewFinder.find(id, rootView);
      if (tvM3u8Tips == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_select;
      AppCompatTextView tvSelect = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_video_quality_ext;
      AppCompatTextView tvVideoQualityExt = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvVideoQualityExt == null) {
        break missingId;
      }

      id = R.id.v_m3u8_tag;
      // No cast here, so only presence is checked for this id.
      View vM3u8Tag = ViewFinder.find(id, rootView);
      if (vM3u8Tag == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewFinder.find(id, rootView);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_ext;
      View viewExt = ViewFinder.find(id, rootView);
      if (viewExt == null) {
        break missingId;
      }

      // The rootView cast happens last, so a missing child is reported before any mismatch in the
      // root's type would surface.
      return new DialogVideoResolutionBinding((ConstraintLayout) rootView, clCustom, clExt, llBack,
          llSetting, recyclerViewCustom, recyclerViewCustomDetails, recyclerViewExt, tvEmpty,
          tvM3u8Tips, tvResolution, tvSelect, tvVideoQualityExt, vM3u8Tag, view, viewExt);
    }
    // If cl_ext is absent but cl_custom exists, id holds R.id.cl_ext and the message ends with
    // "id/cl_ext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
