/*
 * Gives typed access to the merge-finished layout: a back button, a count text and a status text.
 * The inflate methods create the view tree and pass it to bind. bind checks three required
 * children and builds the instance only when all exist. The root itself is exposed twice, as the
 * root and as layoutMergeDone.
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

public final class LayoutScanRepeatSimilarMergedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, assigned from the root in bind.
   */
  @NonNull
  public final LinearLayout layoutMergeDone;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final AppCompatTextView tvRecyclerCount;

  @NonNull
  public final AppCompatTextView tvStatus;

  private LayoutScanRepeatSimilarMergedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMergeDone, @NonNull PressedTextView tvBack,
      @NonNull AppCompatTextView tvRecyclerCount, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.layoutMergeDone = layoutMergeDone;
    this.tvBack = tvBack;
    this.tvRecyclerCount = tvRecyclerCount;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanRepeatSimilarMergedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanRepeatSimilarMergedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only sets the root's layout params. addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_scan_repeat_similar_merged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanRepeatSimilarMergedBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken directly from the root, so it needs no null check and id is not updated for it.
      LinearLayout layoutMergeDone = (LinearLayout) rootView;

      id = R.id.tvBack;
      // The order is tvBack, tvRecyclerCount, tvStatus. If only tvStatus is missing, the first two
      // lookups succeed and the message names tvStatus.
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvRecyclerCount;
      AppCompatTextView tvRecyclerCount =
          (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRecyclerCount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStatus == null) {
        break missingId;
      }

      return new LayoutScanRepeatSimilarMergedBinding((LinearLayout) rootView, layoutMergeDone,
          tvBack, tvRecyclerCount, tvStatus);
    }
    // Only a break gets here, so id always names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
