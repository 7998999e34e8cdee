/*
 * Wraps the inflated activity_select_cover_for_person tree, keeping final references to six
 * required descendants under a LinearLayout root. The inflate overloads both funnel into bind.
 * bind resolves the ids one by one in a fixed order and aborts at the first that is absent,
 * throwing with that id's name. Only a complete set reaches the private constructor.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

/**
 * Binding for activity_select_cover_for_person
 */
public final class ActivitySelectCoverForPersonBinding implements ViewBinding {
  /**
   * Handed out through getRoot. bind casts its argument to LinearLayout, so a root of another type
   * throws ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final RoundImageView ivSelectPic;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final PressedTextView tvConfirm;

  /**
   * Called only from bind, so each view passed here has already been confirmed non-null.
   */
  private ActivitySelectCoverForPersonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout flContent,
      @NonNull RoundImageView ivSelectPic, @NonNull MultipleStatusView multiplyView,
      @NonNull TitleBar titleBar, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flContent = flContent;
    this.ivSelectPic = ivSelectPic;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCoverForPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCoverForPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, when present, only supplies layout params. The
    // explicit addView then attaches the view, and it throws NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_select_cover_for_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCoverForPersonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so a break leaves id pointing at the failed
    // view. For example, if fl_container through multiplyView resolve but titleBar does not,
    // tvConfirm is never looked up and the message names titleBar.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewFinder.findViewById(id, rootView);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      LinearLayout flContent = ViewFinder.findViewById(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivSelectPic;
      RoundImageView ivSelectPic = ViewFinder.findViewById(id, rootView);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.findViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewFinder.findViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivitySelectCoverForPersonBinding((LinearLayout) rootView, flContainer,
          flContent, ivSelectPic, multiplyView, titleBar, tvConfirm);
    }
    // Reached only by a break; the resource name of id makes the exception say which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
