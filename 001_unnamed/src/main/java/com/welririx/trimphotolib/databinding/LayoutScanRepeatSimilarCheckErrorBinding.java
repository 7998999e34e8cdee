/*
 * Gives typed access to the scan-error layout: a failure message, a status text, and back and
 * re-check buttons. Both inflate methods end in bind, which resolves four children from the root
 * and builds the instance only when all are present. The root view itself serves as
 * layoutScanError. A missing child stops binding with an exception that names that child.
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

public final class LayoutScanRepeatSimilarCheckErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView. bind assigns both from the root passed in, with no child
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutScanError;

  @NonNull
  public final AppCompatTextView mFailMsg;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final PressedTextView tvReCheck;

  @NonNull
  public final AppCompatTextView tvStatus;

  private LayoutScanRepeatSimilarCheckErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutScanError, @NonNull AppCompatTextView mFailMsg,
      @NonNull PressedTextView tvBack, @NonNull PressedTextView tvReCheck,
      @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.layoutScanError = layoutScanError;
    this.mFailMsg = mFailMsg;
    this.tvBack = tvBack;
    this.tvReCheck = tvReCheck;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only decides the root's layout params. If
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_scan_repeat_similar_check_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanRepeatSimilarCheckErrorBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken from the root, so id is not set for it and it can never be reported as missing.
      LinearLayout layoutScanError = (LinearLayout) rootView;

      id = R.id.mFailMsg;
      // Four lookups follow in the order mFailMsg, tvBack, tvReCheck, tvStatus. If tvReCheck is
      // absent, binding stops there with id equal to R.id.tvReCheck, and tvStatus is never
      // checked.
      AppCompatTextView mFailMsg = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (mFailMsg == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvReCheck;
      PressedTextView tvReCheck = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvReCheck == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView is passed as both the root and layoutScanError, so getRoot and that field return
      // the same view.
      return new LayoutScanRepeatSimilarCheckErrorBinding((LinearLayout) rootView,
          layoutScanError, mFailMsg, tvBack, tvReCheck, tvStatus);
    }
    // getResourceName gives the full resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
