/*
 * Gives typed access to the dialog_backup_rule_selector layout: a LinearLayout root holding three
 * ConstraintLayout rows and seven AppCompatTextView children. Code obtains an instance either
 * through inflate, which inflates and optionally attaches, or by calling bind on a root it
 * inflated itself. Both routes end in bind, which locates the ten children by id and builds the
 * object only when all ten were found.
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

public final class DialogBackupRuleSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView allBackup;

  @NonNull
  public final AppCompatTextView continueBackup;

  @NonNull
  public final AppCompatTextView continueBackupDesc;

  @NonNull
  public final ConstraintLayout layoutBackUpAll;

  @NonNull
  public final ConstraintLayout layoutBackUpContinue;

  @NonNull
  public final ConstraintLayout layoutBackUpNew;

  @NonNull
  public final AppCompatTextView newBackup;

  @NonNull
  public final AppCompatTextView tvAllCheck;

  @NonNull
  public final AppCompatTextView tvContinueCheck;

  @NonNull
  public final AppCompatTextView tvNewCheck;

  /**
   * Reachable only from bind. The parameters follow the same alphabetical order bind uses, so
   * swapping two same-typed arguments would still compile but wire fields to the wrong views.
   */
  private DialogBackupRuleSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView allBackup, @NonNull AppCompatTextView continueBackup,
      @NonNull AppCompatTextView continueBackupDesc, @NonNull ConstraintLayout layoutBackUpAll,
      @NonNull ConstraintLayout layoutBackUpContinue, @NonNull ConstraintLayout layoutBackUpNew,
      @NonNull AppCompatTextView newBackup, @NonNull AppCompatTextView tvAllCheck,
      @NonNull AppCompatTextView tvContinueCheck, @NonNull AppCompatTextView tvNewCheck) {
    this.rootView = rootView;
    this.allBackup = allBackup;
    this.continueBackup = continueBackup;
    this.continueBackupDesc = continueBackupDesc;
    this.layoutBackUpAll = layoutBackUpAll;
    this.layoutBackUpContinue = layoutBackUpContinue;
    this.layoutBackUpNew = layoutBackUpNew;
    this.newBackup = newBackup;
    this.tvAllCheck = tvAllCheck;
    this.tvContinueCheck = tvContinueCheck;
    this.tvNewCheck = tvNewCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object bind was given; the LinearLayout type comes from the cast in bind.
    return rootView;
  }

  @NonNull
  public static DialogBackupRuleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupRuleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root. If true were
    // passed with a parent, the inflater would return the parent and bind would search and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_backup_rule_selector, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation; a true flag with a null parent fails here with
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupRuleSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // The labeled block turns each null check into a jump to the shared error code, and id tracks
    // which of the ten lookups is current.
    missingId: {
      id = R.id.allBackup;
      AppCompatTextView allBackup = ViewFinder.find(id, rootView);
      if (allBackup == null) {
        break missingId;
      }

      id = R.id.continueBackup;
      AppCompatTextView continueBackup = ViewFinder.find(id, rootView);
      if (continueBackup == null) {
        break missingId;
      }

      id = R.id.continueBackupDesc;
      AppCompatTextView continueBackupDesc = ViewFinder.find(id, rootView);
      if (continueBackupDesc == null) {
        break missingId;
      }

      id = R.id.layoutBackUpAll;
      ConstraintLayout layoutBackUpAll = ViewFinder.find(id, rootView);
      if (layoutBackUpAll == null) {
        break missingId;
      }

      id = R.id.layoutBackUpContinue;
      ConstraintLayout layoutBackUpContinue = ViewFinder.find(id, rootView);
      if (layoutBackUpContinue == null) {
        break missingId;
      }

      id = R.id.layoutBackUpNew;
      ConstraintLayout layoutBackUpNew = ViewFinder.find(id, rootView);
      if (layoutBackUpNew == null) {
        break missingId;
      }

      id = R.id.newBackup;
      AppCompatTextView newBackup = ViewFinder.find(id, rootView);
      if (newBackup == null) {
        break missingId;
      }

      id = R.id.tvAllCheck;
      AppCompatTextView tvAllCheck = ViewFinder.find(id, rootView);
      if (tvAllCheck == null) {
        break missingId;
      }

      id = R.id.tvContinueCheck;
      AppCompatTextView tvContinueCheck = ViewFinder.find(id, rootView);
      if (tvContinueCheck == null) {
        break missingId;
      }

      id = R.id.tvNewCheck;
      AppCompatTextView tvNewCheck = ViewFinder.find(id, rootView);
      if (tvNewCheck == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The root cast still fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogBackupRuleSelectorBinding((LinearLayout) rootView, allBackup, continueBackup,
          continueBackupDesc, layoutBackUpAll, layoutBackUpContinue, layoutBackUpNew, newBackup,
          tvAllCheck, tvContinueCheck, tvNewCheck);
    }
    // Only the first missing view is reported. If allBackup and tvNewCheck were both absent, the
    // message names allBackup, because it is looked up first and the scan stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
