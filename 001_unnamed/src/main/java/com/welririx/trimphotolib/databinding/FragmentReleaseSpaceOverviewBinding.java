/*
 * Binds the views of the fragment_release_space_overview layout, whose root must be a
 * CoordinatorLayout, to typed final fields so callers avoid repeated lookups. The inflate
 * overloads create the view tree and hand it to bind. bind looks up nineteen required children by
 * id, stops at the first one that is absent and reports it in a NullPointerException; otherwise it
 * passes them, with the root, to the private constructor. An instance therefore exists only when
 * every listed view was found, so each public field is non-null for the life of the binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView;

/**
 * 释放空间概览页根布局绑定对象。
 */
public final class FragmentReleaseSpaceOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout rather than
   * a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bottomBarDivider;

  @NonNull
  public final LinearLayout bottomLoadingTipBar;

  @NonNull
  public final RecyclerView contentPanel;

  @NonNull
  public final LinearLayout contentSheet;

  @NonNull
  public final ReleaseSpaceHeroAnimationView heroAnimationView;

  @NonNull
  public final ConstraintLayout heroContainer;

  @NonNull
  public final FrameLayout heroContentContainer;

  @NonNull
  public final LinearLayout listSkeletonContainer;

  @NonNull
  public final LinearLayout loadingPill;

  @NonNull
  public final Space navigationBarSpacer;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final AppCompatTextView tvAndroidDeleteNotice;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final TextView tvLoadingIcon;

  @NonNull
  public final TextView tvLoadingPill;

  @NonNull
  public final AppCompatTextView tvLoadingTip;

  @NonNull
  public final AppCompatTextView tvReleaseSpaceAction;

  @NonNull
  public final PressedTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance; it stores the references in the order
   * bind passes them and does not check them again.
   */
  private FragmentReleaseSpaceOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View bottomBarDivider, @NonNull LinearLayout bottomLoadingTipBar,
      @NonNull RecyclerView contentPanel, @NonNull LinearLayout contentSheet,
      @NonNull ReleaseSpaceHeroAnimationView heroAnimationView,
      @NonNull ConstraintLayout heroContainer,
      @NonNull FrameLayout heroContentContainer,
      @NonNull LinearLayout listSkeletonContainer,
      @NonNull LinearLayout loadingPill, @NonNull Space navigationBarSpacer,
      @NonNull ConstraintLayout topBar, @NonNull AppCompatTextView tvAndroidDeleteNotice,
      @NonNull PressedTextView tvBack, @NonNull TextView tvLoadingIcon,
      @NonNull TextView tvLoadingPill, @NonNull AppCompatTextView tvLoadingTip,
      @NonNull AppCompatTextView tvReleaseSpaceAction, @NonNull PressedTextView tvSetting,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomBarDivider = bottomBarDivider;
    this.bottomLoadingTipBar = bottomLoadingTipBar;
    this.contentPanel = contentPanel;
    this.contentSheet = contentSheet;
    this.heroAnimationView = heroAnimationView;
    this.heroContainer = heroContainer;
    this.heroContentContainer = heroContentContainer;
    this.listSkeletonContainer = listSkeletonContainer;
    this.loadingPill = loadingPill;
    this.navigationBarSpacer = navigationBarSpacer;
    this.topBar = topBar;
    this.tvAndroidDeleteNotice = tvAndroidDeleteNotice;
    this.tvBack = tvBack;
    this.tvLoadingIcon = tvLoadingIcon;
    this.tvLoadingPill = tvLoadingPill;
    this.tvLoadingTip = tvLoadingTip;
    this.tvReleaseSpaceAction = tvReleaseSpaceAction;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
  }

  /**
   * Implements ViewBinding with a covariant return, so callers get the CoordinatorLayout without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseSpaceOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to resolve against, so the
    // tree comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseSpaceOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, even when attaching is requested. Parent here only
    // supplies layout params for the root, and adding the view is done separately below. This way
    // bind receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_release_space_overview, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists, such as one inflated elsewhere. rootView must be this
   * layout's root, because it is cast to CoordinatorLayout at the end, and a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  public static FragmentReleaseSpaceOverviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing, which is what the error message reports.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the throw below; the return inside runs only when all lookups succeed.
    missingId: {
      id = R.id.bottomBarDivider;
      // findChildViewById searches among rootView's children and their subtrees. Lookups run in
      // alphabetical order of name, so when several views are missing only the first in that order
      // is reported.
      View bottomBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarDivider == null) {
        break missingId;
      }

      id = R.id.bottomLoadingTipBar;
      LinearLayout bottomLoadingTipBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoadingTipBar == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      RecyclerView contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentSheet;
      LinearLayout contentSheet = ViewBindings.findChildViewById(rootView, id);
      if (contentSheet == null) {
        break missingId;
      }

      id = R.id.heroAnimationView;
      // The custom hero view goes through the same generic lookup and is only cast on assignment,
      // so a view with this id but of another class fails with ClassCastException rather than the
      // missing-view error.
      ReleaseSpaceHeroAnimationView heroAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (heroAnimationView == null) {
        break missingId;
      }

      id = R.id.heroContainer;
      ConstraintLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.heroContentContainer;
      FrameLayout heroContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContentContainer == null) {
        break missingId;
      }

      id = R.id.listSkeletonContainer;
      LinearLayout listSkeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (listSkeletonContainer == null) {
        break missingId;
      }

      id = R.id.loadingPill;
      LinearLayout loadingPill = ViewBindings.findChildViewById(rootView, id);
      if (loadingPill == null) {
        break missingId;
      }

      id = R.id.navigationBarSpacer;
      Space navigationBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpacer == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAndroidDeleteNotice;
      AppCompatTextView tvAndroidDeleteNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidDeleteNotice == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvLoadingIcon;
      TextView tvLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingIcon == null) {
        break missingId;
      }

      id = R.id.tvLoadingPill;
      TextView tvLoadingPill = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPill == null) {
        break missingId;
      }

      id = R.id.tvLoadingTip;
      AppCompatTextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = R.id.tvReleaseSpaceAction;
      AppCompatTextView tvReleaseSpaceAction = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseSpaceAction == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      PressedTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen children were found. Several arguments share a type, so a
      // swapped argument would still compile but bind the wrong view to a field; the order must
      // track the constructor's parameters exactly.
      return new FragmentReleaseSpaceOverviewBinding((CoordinatorLayout) rootView, bottomBarDivider,
          bottomLoadingTipBar, contentPanel, contentSheet, heroAnimationView, heroContainer, heroContentContainer,
          listSkeletonContainer,
          loadingPill, navigationBarSpacer, topBar, tvAndroidDeleteNotice, tvBack, tvLoadingIcon,
          tvLoadingPill, tvLoadingTip, tvReleaseSpaceAction, tvSetting, tvTitle);
    }
    // Example: if tvBack is absent but every earlier view exists, id was last set to R.id.tvBack,
    // and the message is the prefix followed by that id's full resource name in package:id/tvBack
    // form.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
