/*
 * Binds the fourteen child views of the fragment_setting layout, under a FrameLayout root, into
 * public final fields. Four are AppCompatTextView, nine are PressedConstraintLayout, and one,
 * llContent, is a LinearLayout. inflate creates the root and hands it to bind, which looks each
 * child up by id in field order and aborts with a NullPointerException naming the first missing
 * id, so a returned binding never holds a null field. getRoot exposes the FrameLayout root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.welririx.libtrimkit.views.PressedConstraintLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView aiSetting;

  @NonNull
  public final AppCompatTextView backupSetting;

  @NonNull
  public final AppCompatTextView folderManager;

  /**
   * This and the other PressedConstraintLayout fields are each cast in bind, so every one of these
   * ids must name a PressedConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final PressedConstraintLayout layoutAiSetting;

  @NonNull
  public final PressedConstraintLayout layoutCheckRepeat;

  @NonNull
  public final PressedConstraintLayout layoutFullSetting;

  @NonNull
  public final PressedConstraintLayout layoutOutShare;

  @NonNull
  public final PressedConstraintLayout layoutPreferencesSetting;

  @NonNull
  public final PressedConstraintLayout layoutRecyclebin;

  @NonNull
  public final PressedConstraintLayout layoutRelease;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PressedConstraintLayout mBackupSetting;

  @NonNull
  public final PressedConstraintLayout mFolderManager;

  @NonNull
  public final AppCompatTextView preferenceSetting;

  /**
   * Takes the fields in the same order bind finds them; arguments are assigned by position, so
   * swapping two same-typed parameters here or in the call would bind the wrong views without any
   * error.
   */
  private FragmentSettingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView aiSetting, @NonNull AppCompatTextView backupSetting,
      @NonNull AppCompatTextView folderManager,
      @NonNull PressedConstraintLayout layoutAiSetting,
      @NonNull PressedConstraintLayout layoutCheckRepeat,
      @NonNull PressedConstraintLayout layoutFullSetting,
      @NonNull PressedConstraintLayout layoutOutShare,
      @NonNull PressedConstraintLayout layoutPreferencesSetting,
      @NonNull PressedConstraintLayout layoutRecyclebin,
      @NonNull PressedConstraintLayout layoutRelease, @NonNull LinearLayout llContent,
      @NonNull PressedConstraintLayout mBackupSetting,
      @NonNull PressedConstraintLayout mFolderManager,
      @NonNull AppCompatTextView preferenceSetting) {
    this.rootView = rootView;
    this.aiSetting = aiSetting;
    this.backupSetting = backupSetting;
    this.folderManager = folderManager;
    this.layoutAiSetting = layoutAiSetting;
    this.layoutCheckRepeat = layoutCheckRepeat;
    this.layoutFullSetting = layoutFullSetting;
    this.layoutOutShare = layoutOutShare;
    this.layoutPreferencesSetting = layoutPreferencesSetting;
    this.layoutRecyclebin = layoutRecyclebin;
    this.layoutRelease = layoutRelease;
    this.llContent = llContent;
    this.mBackupSetting = mBackupSetting;
    this.mFolderManager = mFolderManager;
    this.preferenceSetting = preferenceSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment happens on the next line only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out here, leaving id set to that view's id; if
    // layoutOutShare is absent, for example, the first six views were found and the remaining
    // seven are never searched for.
    missingId: {
      id = R.id.aiSetting;
      AppCompatTextView aiSetting = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (aiSetting == null) {
        break missingId;
      }

      id = R.id.backupSetting;
      AppCompatTextView backupSetting = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (backupSetting == null) {
        break missingId;
      }

      id = R.id.folderManager;
      AppCompatTextView folderManager = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (folderManager == null) {
        break missingId;
      }

      id = R.id.layoutAiSetting;
      PressedConstraintLayout layoutAiSetting = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutAiSetting == null) {
        break missingId;
      }

      id = R.id.layoutCheckRepeat;
      PressedConstraintLayout layoutCheckRepeat = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutCheckRepeat == null) {
        break missingId;
      }

      id = R.id.layoutFullSetting;
      PressedConstraintLayout layoutFullSetting = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutFullSetting == null) {
        break missingId;
      }

      id = R.id.layoutOutShare;
      PressedConstraintLayout layoutOutShare = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutOutShare == null) {
        break missingId;
      }

      id = R.id.layoutPreferencesSetting;
      PressedConstraintLayout layoutPreferencesSetting = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutPreferencesSetting == null) {
        break missingId;
      }

      id = R.id.layoutRecyclebin;
      PressedConstraintLayout layoutRecyclebin = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutRecyclebin == null) {
        break missingId;
      }

      id = R.id.layoutRelease;
      PressedConstraintLayout layoutRelease = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutRelease == null) {
        break missingId;
      }

      // The only LinearLayout child; its cast fails with ClassCastException if the layout gives
      // this id to another view type.
      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mBackupSetting;
      PressedConstraintLayout mBackupSetting = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (mBackupSetting == null) {
        break missingId;
      }

      id = R.id.mFolderManager;
      PressedConstraintLayout mFolderManager = (PressedConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (mFolderManager == null) {
        break missingId;
      }

      id = R.id.preferenceSetting;
      AppCompatTextView preferenceSetting = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (preferenceSetting == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentSettingBinding((FrameLayout) rootView, aiSetting, backupSetting,
          folderManager, layoutAiSetting, layoutCheckRepeat, layoutFullSetting, layoutOutShare,
          layoutPreferencesSetting, layoutRecyclebin, layoutRelease, llContent, mBackupSetting,
          mFolderManager, preferenceSetting);
    }
    // Runs only on the failure path, turning the int id into its resource name so the exception
    // says which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
