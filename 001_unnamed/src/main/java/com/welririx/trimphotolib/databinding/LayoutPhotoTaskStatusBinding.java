/*
 * Holds typed references to the seven views of the layout_photo_task_status layout: three
 * AppCompatImageView icons, two AppCompatTextView views, a FrameLayout container and a
 * TaskStatusRingView. Like the title-bar binding, its only inflate puts the layout's views
 * directly into a required parent and binds against that parent, so getRoot returns the caller's
 * ViewGroup. bind looks up the seven IDs in order and either returns a binding with every field
 * set or throws, naming the first missing ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.TaskStatusRingView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPhotoTaskStatusBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because after inflate it is whatever ViewGroup the
   * caller supplied.
   */
  private final View rootView;

  public final AppCompatImageView backupScanningIcon;

  public final AppCompatImageView backupSmoothRing;

  public final AppCompatTextView backupStatusIcon;

  public final FrameLayout layoutContainer;

  public final AppCompatImageView mBackupIcon;

  public final TaskStatusRingView ringView;

  public final AppCompatTextView tvTaskIcon;

  private LayoutPhotoTaskStatusBinding(View rootView, AppCompatImageView backupScanningIcon,
      AppCompatImageView backupSmoothRing, AppCompatTextView backupStatusIcon,
      FrameLayout layoutContainer, AppCompatImageView mBackupIcon, TaskStatusRingView ringView,
      AppCompatTextView tvTaskIcon) {
    this.rootView = rootView;
    this.backupScanningIcon = backupScanningIcon;
    this.backupSmoothRing = backupSmoothRing;
    this.backupStatusIcon = backupStatusIcon;
    this.layoutContainer = layoutContainer;
    this.mBackupIcon = mBackupIcon;
    this.ringView = ringView;
    this.tvTaskIcon = tvTaskIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout cannot be created detached; callers always have to supply the parent that will hold
   * it.
   */
  public static LayoutPhotoTaskStatusBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checking here gives a clear exception before inflation, instead of binding against nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the root is non-null, this overload attaches the inflated views to parent, and
    // bind(parent) then finds them there.
    inflater.inflate(R.layout.layout_photo_task_status, parent);
    return bind(parent);
  }

  public static LayoutPhotoTaskStatusBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backupScanningIcon;
      AppCompatImageView backupScanningIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (backupScanningIcon == null) {
        break missingId;
      }

      id = R.id.backupSmoothRing;
      AppCompatImageView backupSmoothRing = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (backupSmoothRing == null) {
        break missingId;
      }

      id = R.id.backupStatusIcon;
      AppCompatTextView backupStatusIcon = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (backupStatusIcon == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.mBackupIcon;
      AppCompatImageView mBackupIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (mBackupIcon == null) {
        break missingId;
      }

      // The resource ID is ring_view while the field is ringView, so renaming either one means
      // changing this lookup.
      id = R.id.ring_view;
      TaskStatusRingView ringView = (TaskStatusRingView) ViewFinder.findChildView(id, rootView);
      if (ringView == null) {
        break missingId;
      }

      id = R.id.tvTaskIcon;
      AppCompatTextView tvTaskIcon = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTaskIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null and every cast matched its expected
      // class.
      return new LayoutPhotoTaskStatusBinding(rootView, backupScanningIcon, backupSmoothRing,
          backupStatusIcon, layoutContainer, mBackupIcon, ringView, tvTaskIcon);
    }
    // For example, if the first five views exist but ring_view does not, id is R.id.ring_view and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
