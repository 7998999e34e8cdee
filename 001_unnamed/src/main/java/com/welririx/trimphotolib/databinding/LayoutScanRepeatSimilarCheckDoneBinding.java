/*
 * Gives typed access to the finished-scan layout: a back button, a status text and an empty-result
 * message. inflate builds the view tree from the layout and passes it to bind. bind looks up each
 * required child and throws if one is absent. Only after all three are found is the instance made,
 * so callers can use every field without null checks.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutScanRepeatSimilarCheckDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutScanDone;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final AppCompatTextView tvEmptyMsg;

  @NonNull
  public final AppCompatTextView tvStatus;

  private LayoutScanRepeatSimilarCheckDoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutScanDone, @NonNull PressedTextView tvBack,
      @NonNull AppCompatTextView tvEmptyMsg, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.layoutScanDone = layoutScanDone;
    this.tvBack = tvBack;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckDoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckDoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because the inflater is told not to attach. The
    // manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_scan_repeat_similar_check_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckDoneBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is this view, so it cannot be missing and id is left unset for it. A root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutScanDone = (LinearLayout) rootView;

      id = R.id.tvBack;
      // Children are checked in the order tvBack, tvEmptyMsg, tvStatus. For example, a layout
      // without tvEmptyMsg reports tvEmptyMsg, and tvStatus is never looked up.
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvEmptyMsg;
      AppCompatTextView tvEmptyMsg =
          (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStatus == null) {
        break missingId;
      }

      return new LayoutScanRepeatSimilarCheckDoneBinding((LinearLayout) rootView, layoutScanDone,
          tvBack, tvEmptyMsg, tvStatus);
    }
    // Only a break reaches this point, so id always holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
