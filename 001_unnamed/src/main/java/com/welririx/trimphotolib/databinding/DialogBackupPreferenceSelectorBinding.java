/*
 * Binds the dialog_backup_preference_selector layout: a LinearLayout root with four
 * ConstraintLayout rows and eight AppCompatTextView children, exposed as public final fields.
 * Creation runs inflate, then bind, then the private constructor. bind fetches the twelve children
 * by id with ViewFinder.find, in alphabetical field order, and rejects the layout at the first
 * null. Because the constructor is private and the fields final, a binding can exist only with all
 * twelve views present, and its references never change afterwards.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class DialogBackupPreferenceSelectorBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; other code reaches it only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView defaultBackup;

  @NonNull
  public final AppCompatTextView deviceDirBackup;

  @NonNull
  public final ConstraintLayout layoutBackUpByDeviceDir;

  @NonNull
  public final ConstraintLayout layoutBackUpByPhotoDate;

  @NonNull
  public final ConstraintLayout layoutBackUpBySameDir;

  @NonNull
  public final ConstraintLayout layoutBackUpDefault;

  @NonNull
  public final AppCompatTextView photoDateBackup;

  @NonNull
  public final AppCompatTextView sameDirBackup;

  @NonNull
  public final AppCompatTextView tvDefaultCheck;

  @NonNull
  public final AppCompatTextView tvDeviceDirCheck;

  @NonNull
  public final AppCompatTextView tvPhotoDateCheck;

  @NonNull
  public final AppCompatTextView tvSameDirBackupCheck;

  /**
   * Private, so the only way in is bind, which has already null-checked every argument; the
   * constructor just stores the references without checking them again.
   */
  private DialogBackupPreferenceSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView defaultBackup, @NonNull AppCompatTextView deviceDirBackup,
      @NonNull ConstraintLayout layoutBackUpByDeviceDir,
      @NonNull ConstraintLayout layoutBackUpByPhotoDate,
      @NonNull ConstraintLayout layoutBackUpBySameDir,
      @NonNull ConstraintLayout layoutBackUpDefault, @NonNull AppCompatTextView photoDateBackup,
      @NonNull AppCompatTextView sameDirBackup, @NonNull AppCompatTextView tvDefaultCheck,
      @NonNull AppCompatTextView tvDeviceDirCheck, @NonNull AppCompatTextView tvPhotoDateCheck,
      @NonNull AppCompatTextView tvSameDirBackupCheck) {
    this.rootView = rootView;
    this.defaultBackup = defaultBackup;
    this.deviceDirBackup = deviceDirBackup;
    this.layoutBackUpByDeviceDir = layoutBackUpByDeviceDir;
    this.layoutBackUpByPhotoDate = layoutBackUpByPhotoDate;
    this.layoutBackUpBySameDir = layoutBackUpBySameDir;
    this.layoutBackUpDefault = layoutBackUpDefault;
    this.photoDateBackup = photoDateBackup;
    this.sameDirBackup = sameDirBackup;
    this.tvDefaultCheck = tvDefaultCheck;
    this.tvDeviceDirCheck = tvDeviceDirCheck;
    this.tvPhotoDateCheck = tvPhotoDateCheck;
    this.tvSameDirBackupCheck = tvSameDirBackupCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very view passed to bind, already cast to LinearLayout there, so callers need no
    // cast of their own.
    return rootView;
  }

  @NonNull
  public static DialogBackupPreferenceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupPreferenceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the layout's own root, not the parent, which
    // is what bind must receive; a non-null parent still lets the root's layout params be built.
    View root = inflater.inflate(R.layout.dialog_backup_preference_selector, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupPreferenceSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // Each failed lookup jumps straight past the block with break. The success path leaves through
    // the return at its end, so the throw after the block runs only when some view was not found.
    missingId: {
      id = R.id.defaultBackup;
      AppCompatTextView defaultBackup = ViewFinder.find(id, rootView);
      if (defaultBackup == null) {
        break missingId;
      }

      id = R.id.deviceDirBackup;
      AppCompatTextView deviceDirBackup = ViewFinder.find(id, rootView);
      if (deviceDirBackup == null) {
        break missingId;
      }

      id = R.id.layoutBackUpByDeviceDir;
      ConstraintLayout layoutBackUpByDeviceDir = ViewFinder.find(id, rootView);
      if (layoutBackUpByDeviceDir == null) {
        break missingId;
      }

      id = R.id.layoutBackUpByPhotoDate;
      ConstraintLayout layoutBackUpByPhotoDate = ViewFinder.find(id, rootView);
      if (layoutBackUpByPhotoDate == null) {
        break missingId;
      }

      id = R.id.layoutBackUpBySameDir;
      ConstraintLayout layoutBackUpBySameDir = ViewFinder.find(id, rootView);
      if (layoutBackUpBySameDir == null) {
        break missingId;
      }

      id = R.id.layoutBackUpDefault;
      ConstraintLayout layoutBackUpDefault = ViewFinder.find(id, rootView);
      if (layoutBackUpDefault == null) {
        break missingId;
      }

      id = R.id.photoDateBackup;
      AppCompatTextView photoDateBackup = ViewFinder.find(id, rootView);
      if (photoDateBackup == null) {
        break missingId;
      }

      id = R.id.sameDirBackup;
      AppCompatTextView sameDirBackup = ViewFinder.find(id, rootView);
      if (sameDirBackup == null) {
        break missingId;
      }

      id = R.id.tvDefaultCheck;
      AppCompatTextView tvDefaultCheck = ViewFinder.find(id, rootView);
      if (tvDefaultCheck == null) {
        break missingId;
      }

      id = R.id.tvDeviceDirCheck;
      AppCompatTextView tvDeviceDirCheck = ViewFinder.find(id, rootView);
      if (tvDeviceDirCheck == null) {
        break missingId;
      }

      id = R.id.tvPhotoDateCheck;
      AppCompatTextView tvPhotoDateCheck = ViewFinder.find(id, rootView);
      if (tvPhotoDateCheck == null) {
        break missingId;
      }

      id = R.id.tvSameDirBackupCheck;
      AppCompatTextView tvSameDirBackupCheck = ViewFinder.find(id, rootView);
      if (tvSameDirBackupCheck == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type makes
      // this line throw ClassCastException, even though all twelve children were found.
      return new DialogBackupPreferenceSelectorBinding((LinearLayout) rootView, defaultBackup,
          deviceDirBackup, layoutBackUpByDeviceDir, layoutBackUpByPhotoDate, layoutBackUpBySameDir,
          layoutBackUpDefault, photoDateBackup, sameDirBackup, tvDefaultCheck, tvDeviceDirCheck,
          tvPhotoDateCheck, tvSameDirBackupCheck);
    }
    // Example: if the layout lacked both layoutBackUpDefault and tvDefaultCheck, the scan breaks
    // at layoutBackUpDefault (the sixth lookup). id then holds that value, and getResourceName
    // turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
