/*
 * Binds the picture-group title bar: a LinearLayout root holding a FrameLayout, a
 * PhotoTaskStatusView and an add-photo PressedTextView. inflate builds layout_titlebar_pic_group
 * and hands the root to bind. bind finds the three children in a fixed order and produces a holder
 * only if all are present; otherwise it throws naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.PhotoTaskStatusView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTitlebarPicGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutBackUp;

  @NonNull
  public final PhotoTaskStatusView mTaskStatus;

  @NonNull
  public final PressedTextView tvAddPhoto;

  private LayoutTitlebarPicGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutBackUp, @NonNull PhotoTaskStatusView mTaskStatus,
      @NonNull PressedTextView tvAddPhoto) {
    this.rootView = rootView;
    this.layoutBackUp = layoutBackUp;
    this.mTaskStatus = mTaskStatus;
    this.tvAddPhoto = tvAddPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarPicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarPicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root; attaching, if requested, is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_titlebar_pic_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarPicGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is layoutBackUp, mTaskStatus, tvAddPhoto. With both mTaskStatus and tvAddPhoto
      // missing, the exception names mTaskStatus, because the block stops at the first null.
      id = R.id.layoutBackUp;
      FrameLayout layoutBackUp = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutBackUp == null) {
        break missingId;
      }

      id = R.id.mTaskStatus;
      // If a view with this id exists but is not a PhotoTaskStatusView, the cast throws
      // ClassCastException rather than the missing-view error.
      PhotoTaskStatusView mTaskStatus = (PhotoTaskStatusView) ViewFinder.findChildViewById(id, rootView);
      if (mTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      PressedTextView tvAddPhoto = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAddPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutTitlebarPicGroupBinding((LinearLayout) rootView, layoutBackUp, mTaskStatus,
          tvAddPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
