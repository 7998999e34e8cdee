/*
 * Gives typed access to the views of the float controller layout. A caller either uses inflate,
 * which builds the layout and hands the new tree to bind, or calls bind on a tree it already has.
 * bind looks up each required child by ID and fails with that ID's resource name if any is absent.
 * On success the binding holds final references, so the root and every child stay fixed for the
 * binding's lifetime.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.lorviro.player.R;

import unnamed.RootViewBinding;

public final class LayoutFloatControllerBinding implements RootViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for it by ID.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivMaximize;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRetreat;

  @NonNull
  public final ImageView ivVideoHolder;

  @NonNull
  public final LinearLayoutCompat llLoading;

  @NonNull
  public final RelativeLayout rlFloat;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private LayoutFloatControllerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivClose, @NonNull ImageView ivForward,
      @NonNull ImageView ivMaximize, @NonNull ImageView ivPlay, @NonNull ImageView ivRetreat,
      @NonNull ImageView ivVideoHolder, @NonNull LinearLayoutCompat llLoading,
      @NonNull RelativeLayout rlFloat) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.ivForward = ivForward;
    this.ivMaximize = ivMaximize;
    this.ivPlay = ivPlay;
    this.ivRetreat = ivRetreat;
    this.ivVideoHolder = ivVideoHolder;
    this.llLoading = llLoading;
    this.rlFloat = rlFloat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to produce layout
    // params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflater returns the new root rather than the parent, and
    // attaching is done below instead. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_float_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first view that was not found.
    missingId: {
      // The root is cast rather than searched for, so a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_maximize;
      ImageView ivMaximize = ViewBindings.findChildViewById(rootView, id);
      if (ivMaximize == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_retreat;
      ImageView ivRetreat = ViewBindings.findChildViewById(rootView, id);
      if (ivRetreat == null) {
        break missingId;
      }

      id = R.id.ivVideoHolder;
      ImageView ivVideoHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoHolder == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayoutCompat llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rl_float;
      RelativeLayout rlFloat = ViewBindings.findChildViewById(rootView, id);
      if (rlFloat == null) {
        break missingId;
      }

      return new LayoutFloatControllerBinding((FrameLayout) rootView, flRoot, ivClose, ivForward,
          ivMaximize, ivPlay, ivRetreat, ivVideoHolder, llLoading, rlFloat);
    }
    // Turns the numeric ID into its resource name, in the form package:id/iv_close, so that the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
