package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

/** A view binding class for the layout {@code dialog_repeat_file_selector.xml} */
public final class DialogRepeatFileSelectorBinding implements LayoutBinding {
  /*- The root view of the layout */
  private final LinearLayout rootView;

  /*- The view found by the ID {@code layoutRepeatIgnore} */
  public final FrameLayout layoutRepeatIgnore;

  /*- The view found by the ID {@code layoutRepeatKeep} */
  public final FrameLayout layoutRepeatKeep;

  /*- The view found by the ID {@code tvIgnoreCheck} */
  public final AppCompatTextView tvIgnoreCheck;

  /*- The view found by the ID {@code tvKeepCheck} */
  public final AppCompatTextView tvKeepCheck;

  /**
   * Only bind calls this, and only after every child lookup has succeeded, so no field is ever
   * null.
   */
  private DialogRepeatFileSelectorBinding(LinearLayout pRootView, FrameLayout pLayoutRepeatIgnore,
      FrameLayout pLayoutRepeatKeep, AppCompatTextView pTvIgnoreCheck,
      AppCompatTextView pTvKeepCheck) {
    rootView = pRootView;
    this.layoutRepeatIgnore = pLayoutRepeatIgnore;
    this.layoutRepeatKeep = pLayoutRepeatKeep;
    this.tvIgnoreCheck = pTvIgnoreCheck;
    this.tvKeepCheck = pTvKeepCheck;
  }

  /*- The root view of the layout */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static DialogRepeatFileSelectorBinding inflate(LayoutInflater pInflater) {
    // With no parent, the XML root's layout_* attributes have no container to build LayoutParams
    // from. Use the three-argument overload when the target container is known.
    return inflate(pInflater, null, false);
  }

  public static DialogRepeatFileSelectorBinding inflate(LayoutInflater pInflater, ViewGroup pParent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than pParent;
    // pParent only supplies LayoutParams here, and attaching is done by the lines below.
    final View root = pInflater.inflate(R.layout.dialog_repeat_file_selector, pParent, false);
    // If attachToParent is true, pParent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in this order, and the first one missing ends the search. id still holds
   * that ID when control leaves the labelled block.
   */
  public static DialogRepeatFileSelectorBinding bind(View pRootView) {
    int id;
    missingId: {
      id = R.id.layoutRepeatIgnore;
      FrameLayout layoutRepeatIgnore = (FrameLayout) ViewFinder.findViewById(id, pRootView);
      if (layoutRepeatIgnore == null) {
        break missingId;
      }

      id = R.id.layoutRepeatKeep;
      FrameLayout layoutRepeatKeep = (FrameLayout) ViewFinder.findViewById(id, pRootView);
      if (layoutRepeatKeep == null) {
        break missingId;
      }

      id = R.id.tvIgnoreCheck;
      AppCompatTextView tvIgnoreCheck =
          (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvIgnoreCheck == null) {
        break missingId;
      }

      id = R.id.tvKeepCheck;
      AppCompatTextView tvKeepCheck = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvKeepCheck == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view exception.
      return new DialogRepeatFileSelectorBinding((LinearLayout) pRootView, layoutRepeatIgnore,
          layoutRepeatKeep, tvIgnoreCheck, tvKeepCheck);
    }
    // This is reached only through a break, so id is the first required ID that was not found.
    String missingId = pRootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
