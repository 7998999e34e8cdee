/*
 * Binds the views of the fragment_release_space_preview layout, rooted in a FrameLayout, to typed
 * final fields. inflate creates the tree and delegates to bind. bind resolves fifteen required
 * children by id, one after another, and either builds the binding through the private constructor
 * or throws a NullPointerException naming the first id it could not find. Construction happens
 * only after every lookup succeeds, so no public field is ever null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

/**
 * 释放空间详情预览页根布局绑定对象。
 */
public final class FragmentReleaseSpacePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomActionContainer;

  /**
   * Declared as a TextView, so only TextView members are reachable through this field. bind casts
   * the lookup result to this type and fails with ClassCastException if the view is of an
   * unrelated class.
   */
  @NonNull
  public final TextView ivPreviewLoadRetry;

  @NonNull
  public final ImageView ivPreviewUnsupported;

  /**
   * This field and statusBarSpacer are typed as plain View, so any view class carrying these ids
   * satisfies bind.
   */
  @NonNull
  public final View navigationBarSpacer;

  @NonNull
  public final TextView previewFallbackState;

  @NonNull
  public final FrameLayout previewFragmentContainer;

  @NonNull
  public final LinearLayout previewLoadFailedState;

  @NonNull
  public final LinearLayout previewUnsupportedState;

  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final LinearLayout topBarContainer;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvActionTip;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPreviewLoadFailed;

  @NonNull
  public final TextView tvPreviewUnsupported;

  /**
   * Only bind calls this, after all lookups have passed; the references are stored without further
   * checks.
   */
  private FragmentReleaseSpacePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomActionContainer, @NonNull TextView ivPreviewLoadRetry,
      @NonNull ImageView ivPreviewUnsupported, @NonNull View navigationBarSpacer,
      @NonNull TextView previewFallbackState, @NonNull FrameLayout previewFragmentContainer,
      @NonNull LinearLayout previewLoadFailedState,
      @NonNull LinearLayout previewUnsupportedState, @NonNull View statusBarSpacer,
      @NonNull LinearLayout topBarContainer, @NonNull TextView tvAction,
      @NonNull TextView tvActionTip, @NonNull TextView tvClose,
      @NonNull TextView tvPreviewLoadFailed, @NonNull TextView tvPreviewUnsupported) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.ivPreviewLoadRetry = ivPreviewLoadRetry;
    this.ivPreviewUnsupported = ivPreviewUnsupported;
    this.navigationBarSpacer = navigationBarSpacer;
    this.previewFallbackState = previewFallbackState;
    this.previewFragmentContainer = previewFragmentContainer;
    this.previewLoadFailedState = previewLoadFailedState;
    this.previewUnsupportedState = previewUnsupportedState;
    this.statusBarSpacer = statusBarSpacer;
    this.topBarContainer = topBarContainer;
    this.tvAction = tvAction;
    this.tvActionTip = tvActionTip;
    this.tvClose = tvClose;
    this.tvPreviewLoadFailed = tvPreviewLoadFailed;
    this.tvPreviewUnsupported = tvPreviewUnsupported;
  }

  /**
   * Returns the root that bind already cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseSpacePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseSpacePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned value is the layout root, not parent; a given
    // parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_release_space_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated layout root itself, since lookups search only below it and it is
   * cast to FrameLayout on success.
   */
  @NonNull
  public static FragmentReleaseSpacePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, leaving id set to the view that failed so the
    // throw below can name it.
    missingId: {
      id = R.id.bottomActionContainer;
      LinearLayout bottomActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      id = R.id.ivPreviewLoadRetry;
      TextView ivPreviewLoadRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewLoadRetry == null) {
        break missingId;
      }

      id = R.id.ivPreviewUnsupported;
      ImageView ivPreviewUnsupported = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewUnsupported == null) {
        break missingId;
      }

      id = R.id.navigationBarSpacer;
      View navigationBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpacer == null) {
        break missingId;
      }

      id = R.id.previewFallbackState;
      TextView previewFallbackState = ViewBindings.findChildViewById(rootView, id);
      if (previewFallbackState == null) {
        break missingId;
      }

      id = R.id.previewFragmentContainer;
      FrameLayout previewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.previewLoadFailedState;
      LinearLayout previewLoadFailedState = ViewBindings.findChildViewById(rootView, id);
      if (previewLoadFailedState == null) {
        break missingId;
      }

      id = R.id.previewUnsupportedState;
      LinearLayout previewUnsupportedState = ViewBindings.findChildViewById(rootView, id);
      if (previewUnsupportedState == null) {
        break missingId;
      }

      id = R.id.statusBarSpacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      LinearLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvActionTip;
      TextView tvActionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTip == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvPreviewLoadFailed;
      TextView tvPreviewLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewLoadFailed == null) {
        break missingId;
      }

      id = R.id.tvPreviewUnsupported;
      TextView tvPreviewUnsupported = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewUnsupported == null) {
        break missingId;
      }

      // All fifteen lookups succeeded. Many arguments are TextView or LinearLayout, so the order
      // must match the constructor's parameters exactly; otherwise fields receive the wrong views
      // with no compile error.
      return new FragmentReleaseSpacePreviewBinding((FrameLayout) rootView, bottomActionContainer,
          ivPreviewLoadRetry, ivPreviewUnsupported, navigationBarSpacer, previewFallbackState,
          previewFragmentContainer, previewLoadFailedState, previewUnsupportedState, statusBarSpacer,
          topBarContainer, tvAction, tvActionTip, tvClose, tvPreviewLoadFailed, tvPreviewUnsupported);
    }
    // Example: if tvClose is missing while earlier views are present, the message ends with the
    // resource name of R.id.tvClose, and tvPreviewLoadFailed and tvPreviewUnsupported are never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
