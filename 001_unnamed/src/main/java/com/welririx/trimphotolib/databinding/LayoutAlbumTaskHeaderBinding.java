/*
 * Binds a header made of a backup status view and a pressable clear-done row, both inflated
 * straight into a caller's parent. inflate adds the layout's content to parent and then calls bind
 * on that same parent, so parent becomes the root returned by getRoot. bind throws on the first of
 * the two ids it cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.task.views.BackupStatusView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutAlbumTaskHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BackupStatusView layoutBackupStatus;

  @NonNull
  public final PressedLinearLayout layoutClearDone;

  private LayoutAlbumTaskHeaderBinding(@NonNull View rootView,
      @NonNull BackupStatusView layoutBackupStatus, @NonNull PressedLinearLayout layoutClearDone) {
    this.rootView = rootView;
    this.layoutBackupStatus = layoutBackupStatus;
    this.layoutClearDone = layoutClearDone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumTaskHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of this block leaves id holding the view that
    // was not found; a missing layoutClearDone, for example, gives a message ending in
    // id/layoutClearDone.
    missingId: {
      id = R.id.layoutBackupStatus;
      BackupStatusView layoutBackupStatus = ViewFinder.findView(id, rootView);
      if (layoutBackupStatus == null) {
        break missingId;
      }

      id = R.id.layoutClearDone;
      PressedLinearLayout layoutClearDone = ViewFinder.findView(id, rootView);
      if (layoutClearDone == null) {
        break missingId;
      }

      return new LayoutAlbumTaskHeaderBinding(rootView, layoutBackupStatus, layoutClearDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutAlbumTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind runs
    // against parent rather than against a separate root view.
    inflater.inflate(R.layout.layout_album_task_header, parent);
    return bind(parent);
  }
}
