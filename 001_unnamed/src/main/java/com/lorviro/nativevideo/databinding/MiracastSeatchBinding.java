/*
 * Gives typed access to the views of the miracast_seatch layout, so callers don't have to look
 * each one up by id. A binding comes from one of two paths: inflate builds the layout and may
 * attach it to a parent, or bind is called on a root that is already inflated. Both paths end in
 * bind, which looks up each child id in a fixed order and passes every view it finds to the
 * private constructor. After that the fields stay fixed, and getRoot returns the top-level
 * LinearLayout.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Holds one final reference per bound child, set only in the constructor, so a binding keeps the
 * views it found at bind time.
 */
public final class MiracastSeatchBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and reached only through getRoot; typed as LinearLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerGroup;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final ConstraintLayout layoutMiraCastPromotion;

  @NonNull
  public final PressedLinearLayout layoutSearch;

  @NonNull
  public final RecyclerView rvDevicesList;

  @NonNull
  public final AppCompatTextView tvMiraCastDesc;

  @NonNull
  public final AppCompatTextView tvMiraCastPromotion;

  /**
   * Held as an image view, so bind casts whatever is found under this id to AppCompatImageView,
   * and the layout must declare a matching view type.
   */
  @NonNull
  public final AppCompatImageView tvPIP;

  @NonNull
  public final PressedTextView tvRefresh;

  @NonNull
  public final PressedTextView tvSearch;

  @NonNull
  public final AppCompatTextView tvSearchOfficeTips;

  @NonNull
  public final AppCompatTextView tvSearchTips;

  @NonNull
  public final AppCompatTextView tvSearchTitle;

  @NonNull
  public final PressedTextView tvTutorial;

  private MiracastSeatchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerGroup,
      @NonNull FrameLayout layoutLoading, @NonNull ConstraintLayout layoutMiraCastPromotion,
      @NonNull PressedLinearLayout layoutSearch, @NonNull RecyclerView rvDevicesList,
      @NonNull AppCompatTextView tvMiraCastDesc, @NonNull AppCompatTextView tvMiraCastPromotion,
      @NonNull AppCompatImageView tvPIP, @NonNull PressedTextView tvRefresh,
      @NonNull PressedTextView tvSearch, @NonNull AppCompatTextView tvSearchOfficeTips,
      @NonNull AppCompatTextView tvSearchTips, @NonNull AppCompatTextView tvSearchTitle,
      @NonNull PressedTextView tvTutorial) {
    this.rootView = rootView;
    this.headerGroup = headerGroup;
    this.layoutLoading = layoutLoading;
    this.layoutMiraCastPromotion = layoutMiraCastPromotion;
    this.layoutSearch = layoutSearch;
    this.rvDevicesList = rvDevicesList;
    this.tvMiraCastDesc = tvMiraCastDesc;
    this.tvMiraCastPromotion = tvMiraCastPromotion;
    this.tvPIP = tvPIP;
    this.tvRefresh = tvRefresh;
    this.tvSearch = tvSearch;
    this.tvSearchOfficeTips = tvSearchOfficeTips;
    this.tvSearchTips = tvSearchTips;
    this.tvSearchTitle = tvSearchTitle;
    this.tvTutorial = tvTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static MiracastSeatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiracastSeatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a given parent only supplies layout params here, and attaching happens below.
    View root = inflater.inflate(R.layout.miracast_seatch, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiracastSeatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run top to bottom and stop at the first miss; for example, if header_group is found
    // but layout_loading is not, id holds R.id.layout_loading and the twelve later views are never
    // looked up.
    missingId: {
      id = R.id.header_group;
      // Casting a null result is allowed in Java, so a missing view reaches the null check; a view
      // of another class under this id throws ClassCastException here instead.
      LinearLayout headerGroup = (LinearLayout) ViewFinder.findView(id, rootView);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = (FrameLayout) ViewFinder.findView(id, rootView);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_MiraCastPromotion;
      ConstraintLayout layoutMiraCastPromotion = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (layoutMiraCastPromotion == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      PressedLinearLayout layoutSearch = (PressedLinearLayout) ViewFinder.findView(id, rootView);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rvDevicesList;
      RecyclerView rvDevicesList = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvDevicesList == null) {
        break missingId;
      }

      id = R.id.tvMiraCastDesc;
      AppCompatTextView tvMiraCastDesc = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvMiraCastDesc == null) {
        break missingId;
      }

      id = R.id.tvMiraCastPromotion;
      AppCompatTextView tvMiraCastPromotion = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvMiraCastPromotion == null) {
        break missingId;
      }

      id = R.id.tvPIP;
      AppCompatImageView tvPIP = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (tvPIP == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      PressedTextView tvRefresh = (PressedTextView) ViewFinder.findView(id, rootView);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      PressedTextView tvSearch = (PressedTextView) ViewFinder.findView(id, rootView);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchOfficeTips;
      AppCompatTextView tvSearchOfficeTips = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvSearchOfficeTips == null) {
        break missingId;
      }

      id = R.id.tvSearchTips;
      AppCompatTextView tvSearchTips = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvSearchTips == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      AppCompatTextView tvSearchTitle = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.tvTutorial;
      PressedTextView tvTutorial = (PressedTextView) ViewFinder.findView(id, rootView);
      if (tvTutorial == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast needs the layout's top-level
      // view to be a LinearLayout, which is also getRoot's return type.
      return new MiracastSeatchBinding((LinearLayout) rootView, headerGroup, layoutLoading,
          layoutMiraCastPromotion, layoutSearch, rvDevicesList, tvMiraCastDesc,
          tvMiraCastPromotion, tvPIP, tvRefresh, tvSearch, tvSearchOfficeTips, tvSearchTips,
          tvSearchTitle, tvTutorial);
    }
    // Runs only after a break, since the block otherwise returns; getResourceName turns the
    // numeric id into its package:type/entry name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field; the layout must
    // contain every listed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
