/*
 * Wraps the inflated dialog_backup_kit_tools layout so callers reach its LinearLayout root, two
 * ConstraintLayout rows and two AppCompatTextView children as typed fields. Both inflate overloads
 * inflate the layout and hand its root to bind. bind resolves each child by id through
 * ViewFinder.find and only then calls the private constructor, so every instance holds all four
 * children non-null. A layout lacking any of these ids fails in bind with a NullPointerException,
 * and no partly filled binding is returned.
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

public final class DialogBackupKitToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backupAlwaysOff;

  @NonNull
  public final ConstraintLayout backupAlwaysOn;

  @NonNull
  public final AppCompatTextView tvAlwaysOffCheck;

  @NonNull
  public final AppCompatTextView tvAlwaysOnCheck;

  private DialogBackupKitToolsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backupAlwaysOff, @NonNull ConstraintLayout backupAlwaysOn,
      @NonNull AppCompatTextView tvAlwaysOffCheck, @NonNull AppCompatTextView tvAlwaysOnCheck) {
    this.rootView = rootView;
    this.backupAlwaysOff = backupAlwaysOff;
    this.backupAlwaysOn = backupAlwaysOn;
    this.tvAlwaysOffCheck = tvAlwaysOffCheck;
    this.tvAlwaysOnCheck = tvAlwaysOnCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupKitToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is not part of any hierarchy, so the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupKitToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when a parent is given, so the parent only supplies layout
    // params. With attach true, LayoutInflater would return the parent instead of the layout's own
    // root, and bind needs that root.
    View root = inflater.inflate(R.layout.dialog_backup_kit_tools, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupKitToolsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.backup_AlwaysOff;
      ConstraintLayout backupAlwaysOff = ViewFinder.find(id, rootView);
      if (backupAlwaysOff == null) {
        break missingId;
      }

      id = R.id.backup_AlwaysOn;
      ConstraintLayout backupAlwaysOn = ViewFinder.find(id, rootView);
      if (backupAlwaysOn == null) {
        break missingId;
      }

      id = R.id.tvAlwaysOffCheck;
      AppCompatTextView tvAlwaysOffCheck = ViewFinder.find(id, rootView);
      if (tvAlwaysOffCheck == null) {
        break missingId;
      }

      id = R.id.tvAlwaysOnCheck;
      AppCompatTextView tvAlwaysOnCheck = ViewFinder.find(id, rootView);
      if (tvAlwaysOnCheck == null) {
        break missingId;
      }

      return new DialogBackupKitToolsBinding((LinearLayout) rootView, backupAlwaysOff,
          backupAlwaysOn, tvAlwaysOffCheck, tvAlwaysOnCheck);
    }
    // id still holds the lookup that failed. For example, if both text views are absent the scan
    // stops at R.id.tvAlwaysOffCheck, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
