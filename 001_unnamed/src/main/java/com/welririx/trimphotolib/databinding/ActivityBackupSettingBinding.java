/*
 * Binds the views of the activity_backup_setting layout to typed, public fields so screens can
 * reach them without looking each one up. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind directly on a root that is already inflated.
 * bind searches for all 51 child ids in a fixed order and stops at the first one it cannot find,
 * throwing an exception that carries that id's resource name. The private constructor runs only
 * when every lookup has succeeded, and it just copies the views into fields. getRoot then returns
 * the root LinearLayout, for example to set as an activity's content view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.SwitchButtonView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.ColorOSBackupTakeoverCardView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * The constructor is private, so bind is the only way to create an instance. Every field is final,
 * which ties a binding to exactly one inflated view tree; a fresh tree needs a new binding.
 */
public final class ActivityBackupSettingBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout. The layout's top
   * element must therefore be a LinearLayout, or bind throws ClassCastException after all the
   * child lookups have already passed.
   */
  private final LinearLayout rootView;

  /**
   * This is the first of 51 public child fields, and none of them is null on a constructed
   * binding, because bind rejects any missing id before it constructs. This field is typed as a
   * text view, so the layout must declare a compatible view class for this id.
   */
  public final AppCompatTextView backUpStatusIcon;

  public final AppCompatImageView backupIcon;

  public final AppCompatImageView backupScanningIcon;

  public final AppCompatTextView ivBackupAlwaysOnMore;

  public final AppCompatTextView ivBackupDirPreferenceMore;

  public final AppCompatImageView ivBackupPathLogo;

  public final AppCompatTextView ivBackupPathMore;

  public final AppCompatTextView ivBackupSourceMore;

  public final ConstraintLayout layoutBackUpRule;

  public final LinearLayout layoutBackupSwitch;

  public final FrameLayout layoutBackupTitle;

  /**
   * The declared type is the app's own card view class, so the layout has to use that class for
   * this id for the assignment in bind to succeed.
   */
  public final ColorOSBackupTakeoverCardView layoutColorOSBackupTakeover;

  public final LinearLayout layoutOriginalBackupStatus;

  /**
   * Declared as a plain View, so any view class placed under this id in the layout is accepted.
   */
  public final View line;

  public final LinearLayout llContent;

  public final ConstraintLayout mBackUpAlwaysOn;

  public final ConstraintLayout mBackUpCard;

  public final ConstraintLayout mBackupDirPreference;

  public final ConstraintLayout mBackupPath;

  public final ConstraintLayout mBackupSource;

  public final SwitchButtonView sbMobileNetWork;

  /**
   * A ProgressBar found through R.id.seek_bar. It is the only field whose id differs from its
   * field name, so renaming either side also means editing the lookup in bind.
   */
  public final ProgressBar seekBar;

  public final SwitchButtonView swBackUp;

  public final SwitchButtonView swEnergySaving;

  public final SwitchButtonView swOnlyPhoto;

  public final SwitchButtonView swRenameByPhotoDate;

  public final SwitchButtonView swSyncAlbum;

  public final TitleBar titleBar;

  public final AppCompatTextView ttvOnlyWifiDesc;

  public final AppCompatTextView tvBackupAlwaysOnTitle;

  public final AppCompatTextView tvBackupAlwaysOnValue;

  public final AppCompatTextView tvBackupDirPreferenceTitle;

  public final AppCompatTextView tvBackupDirPreferenceValue;

  public final AppCompatTextView tvBackupPathDesc;

  public final AppCompatTextView tvBackupPathValue;

  public final AppCompatTextView tvBackupSourceTitle;

  public final AppCompatTextView tvBackupSourceValue;

  public final AppCompatTextView tvBackupStatus;

  public final AppCompatTextView tvBackupStatusDesc;

  public final AppCompatTextView tvCurrentRule;

  public final AppCompatTextView tvEnergySavingDesc;

  public final AppCompatTextView tvEnergySavingTitle;

  public final AppCompatTextView tvLastBackupTime;

  public final AppCompatTextView tvOnlyPhotoDesc;

  public final AppCompatTextView tvOnlyPhotoTitle;

  public final AppCompatTextView tvOnlyWifiTitle;

  public final AppCompatTextView tvReNameByPhotoDateDesc;

  public final AppCompatTextView tvReNameByPhotoDateTitle;

  /**
   * Typed as the library's PressedTextView rather than AppCompatTextView like the other tv fields,
   * so the layout must use that class for this id.
   */
  public final PressedTextView tvReTry;

  public final AppCompatTextView tvSyncAlbumDesc;

  public final AppCompatTextView tvSyncAlbumTitle;

  /**
   * The 52 parameters follow the field order, and many share a type. Swapping two
   * AppCompatTextView arguments would still compile but would wire the wrong views. bind is the
   * only caller.
   */
  private ActivityBackupSettingBinding(LinearLayout rootView,
      AppCompatTextView backUpStatusIcon, AppCompatImageView backupIcon,
      AppCompatImageView backupScanningIcon, AppCompatTextView ivBackupAlwaysOnMore,
      AppCompatTextView ivBackupDirPreferenceMore, AppCompatImageView ivBackupPathLogo,
      AppCompatTextView ivBackupPathMore, AppCompatTextView ivBackupSourceMore,
      ConstraintLayout layoutBackUpRule, LinearLayout layoutBackupSwitch,
      FrameLayout layoutBackupTitle, ColorOSBackupTakeoverCardView layoutColorOSBackupTakeover,
      LinearLayout layoutOriginalBackupStatus, View line, LinearLayout llContent,
      ConstraintLayout mBackUpAlwaysOn, ConstraintLayout mBackUpCard,
      ConstraintLayout mBackupDirPreference, ConstraintLayout mBackupPath,
      ConstraintLayout mBackupSource, SwitchButtonView sbMobileNetWork, ProgressBar seekBar,
      SwitchButtonView swBackUp, SwitchButtonView swEnergySaving, SwitchButtonView swOnlyPhoto,
      SwitchButtonView swRenameByPhotoDate, SwitchButtonView swSyncAlbum, TitleBar titleBar,
      AppCompatTextView ttvOnlyWifiDesc, AppCompatTextView tvBackupAlwaysOnTitle,
      AppCompatTextView tvBackupAlwaysOnValue, AppCompatTextView tvBackupDirPreferenceTitle,
      AppCompatTextView tvBackupDirPreferenceValue, AppCompatTextView tvBackupPathDesc,
      AppCompatTextView tvBackupPathValue, AppCompatTextView tvBackupSourceTitle,
      AppCompatTextView tvBackupSourceValue, AppCompatTextView tvBackupStatus,
      AppCompatTextView tvBackupStatusDesc, AppCompatTextView tvCurrentRule,
      AppCompatTextView tvEnergySavingDesc, AppCompatTextView tvEnergySavingTitle,
      AppCompatTextView tvLastBackupTime, AppCompatTextView tvOnlyPhotoDesc,
      AppCompatTextView tvOnlyPhotoTitle, AppCompatTextView tvOnlyWifiTitle,
      AppCompatTextView tvReNameByPhotoDateDesc, AppCompatTextView tvReNameByPhotoDateTitle,
      PressedTextView tvReTry, AppCompatTextView tvSyncAlbumDesc,
      AppCompatTextView tvSyncAlbumTitle) {
    // These are plain assignments with no checks, because bind has already verified that every
    // view is non-null.
    this.rootView = rootView;
    this.backUpStatusIcon = backUpStatusIcon;
    this.backupIcon = backupIcon;
    this.backupScanningIcon = backupScanningIcon;
    this.ivBackupAlwaysOnMore = ivBackupAlwaysOnMore;
    this.ivBackupDirPreferenceMore = ivBackupDirPreferenceMore;
    this.ivBackupPathLogo = ivBackupPathLogo;
    this.ivBackupPathMore = ivBackupPathMore;
    this.ivBackupSourceMore = ivBackupSourceMore;
    this.layoutBackUpRule = layoutBackUpRule;
    this.layoutBackupSwitch = layoutBackupSwitch;
    this.layoutBackupTitle = layoutBackupTitle;
    this.layoutColorOSBackupTakeover = layoutColorOSBackupTakeover;
    this.layoutOriginalBackupStatus = layoutOriginalBackupStatus;
    this.line = line;
    this.llContent = llContent;
    this.mBackUpAlwaysOn = mBackUpAlwaysOn;
    this.mBackUpCard = mBackUpCard;
    this.mBackupDirPreference = mBackupDirPreference;
    this.mBackupPath = mBackupPath;
    this.mBackupSource = mBackupSource;
    this.sbMobileNetWork = sbMobileNetWork;
    this.seekBar = seekBar;
    this.swBackUp = swBackUp;
    this.swEnergySaving = swEnergySaving;
    this.swOnlyPhoto = swOnlyPhoto;
    this.swRenameByPhotoDate = swRenameByPhotoDate;
    this.swSyncAlbum = swSyncAlbum;
    this.titleBar = titleBar;
    this.ttvOnlyWifiDesc = ttvOnlyWifiDesc;
    this.tvBackupAlwaysOnTitle = tvBackupAlwaysOnTitle;
    this.tvBackupAlwaysOnValue = tvBackupAlwaysOnValue;
    this.tvBackupDirPreferenceTitle = tvBackupDirPreferenceTitle;
    this.tvBackupDirPreferenceValue = tvBackupDirPreferenceValue;
    this.tvBackupPathDesc = tvBackupPathDesc;
    this.tvBackupPathValue = tvBackupPathValue;
    this.tvBackupSourceTitle = tvBackupSourceTitle;
    this.tvBackupSourceValue = tvBackupSourceValue;
    this.tvBackupStatus = tvBackupStatus;
    this.tvBackupStatusDesc = tvBackupStatusDesc;
    this.tvCurrentRule = tvCurrentRule;
    this.tvEnergySavingDesc = tvEnergySavingDesc;
    this.tvEnergySavingTitle = tvEnergySavingTitle;
    this.tvLastBackupTime = tvLastBackupTime;
    this.tvOnlyPhotoDesc = tvOnlyPhotoDesc;
    this.tvOnlyPhotoTitle = tvOnlyPhotoTitle;
    this.tvOnlyWifiTitle = tvOnlyWifiTitle;
    this.tvReNameByPhotoDateDesc = tvReNameByPhotoDateDesc;
    this.tvReNameByPhotoDateTitle = tvReNameByPhotoDateTitle;
    this.tvReTry = tvReTry;
    this.tvSyncAlbumDesc = tvSyncAlbumDesc;
    this.tvSyncAlbumTitle = tvSyncAlbumTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one. Because attachToParent is false, the
   * null parent is never dereferenced.
   */
  public static ActivityBackupSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
   * NullPointerException. When attachToParent is false, parent may be null.
   */
  public static ActivityBackupSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // without attaching it. The call then returns the layout's own root rather than the parent,
    // and that root is what bind needs to search.
    View root = inflater.inflate(R.layout.activity_backup_setting, parent, false);
    // The root is attached only after inflation, so it goes to the end of the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing the root is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's root, whether it came from inflate or from
   * elsewhere. It either returns a binding with all 51 views set or throws. It never returns null
   * or a partially filled binding.
   */
  public static ActivityBackupSettingBinding bind(View rootView) {
    // Declared outside the labeled block so the error path after the block can still read which
    // lookup failed.
    int id;
    // A break leaves this block and skips the return, landing on the error lines. The only other
    // way out is the return at its end.
    missingId: {
      // Each step stores its id before searching. This means id always names the view that was
      // just looked for, which is the one reported when that search comes back null.
      id = R.id.backUpStatusIcon;
      AppCompatTextView backUpStatusIcon = ViewFinder.findChildViewById(id, rootView);
      // A null result counts as a missing view. The remaining lookups are skipped and no
      // constructor call happens.
      if (backUpStatusIcon == null) {
        break missingId;
      }

      id = R.id.backupIcon;
      AppCompatImageView backupIcon = ViewFinder.findChildViewById(id, rootView);
      if (backupIcon == null) {
        break missingId;
      }

      id = R.id.backupScanningIcon;
      AppCompatImageView backupScanningIcon = ViewFinder.findChildViewById(id, rootView);
      if (backupScanningIcon == null) {
        break missingId;
      }

      id = R.id.ivBackupAlwaysOnMore;
      AppCompatTextView ivBackupAlwaysOnMore = ViewFinder.findChildViewById(id, rootView);
      if (ivBackupAlwaysOnMore == null) {
        break missingId;
      }

      id = R.id.ivBackupDirPreferenceMore;
      AppCompatTextView ivBackupDirPreferenceMore = ViewFinder.findChildViewById(id, rootView);
      if (ivBackupDirPreferenceMore == null) {
        break missingId;
      }

      id = R.id.ivBackupPathLogo;
      AppCompatImageView ivBackupPathLogo = ViewFinder.findChildViewById(id, rootView);
      if (ivBackupPathLogo == null) {
        break missingId;
      }

      id = R.id.ivBackupPathMore;
      AppCompatTextView ivBackupPathMore = ViewFinder.findChildViewById(id, rootView);
      if (ivBackupPathMore == null) {
        break missingId;
      }

      id = R.id.ivBackupSourceMore;
      AppCompatTextView ivBackupSourceMore = ViewFinder.findChildViewById(id, rootView);
      if (ivBackupSourceMore == null) {
        break missingId;
      }

      id = R.id.layoutBackUpRule;
      ConstraintLayout layoutBackUpRule = ViewFinder.findChildViewById(id, rootView);
      if (layoutBackUpRule == null) {
        break missingId;
      }

      id = R.id.layoutBackupSwitch;
      LinearLayout layoutBackupSwitch = ViewFinder.findChildViewById(id, rootView);
      if (layoutBackupSwitch == null) {
        break missingId;
      }

      id = R.id.layoutBackupTitle;
      FrameLayout layoutBackupTitle = ViewFinder.findChildViewById(id, rootView);
      if (layoutBackupTitle == null) {
        break missingId;
      }

      // The result goes straight into a variable of the custom card type, so the view under this
      // id must be of that class.
      id = R.id.layoutColorOSBackupTakeover;
      ColorOSBackupTakeoverCardView layoutColorOSBackupTakeover = ViewFinder.findChildViewById(id, rootView);
      if (layoutColorOSBackupTakeover == null) {
        break missingId;
      }

      id = R.id.layoutOriginalBackupStatus;
      LinearLayout layoutOriginalBackupStatus = ViewFinder.findChildViewById(id, rootView);
      if (layoutOriginalBackupStatus == null) {
        break missingId;
      }

      // Any view type satisfies this lookup, since the variable is a plain View.
      id = R.id.line;
      View line = ViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mBackUpAlwaysOn;
      ConstraintLayout mBackUpAlwaysOn = ViewFinder.findChildViewById(id, rootView);
      if (mBackUpAlwaysOn == null) {
        break missingId;
      }

      id = R.id.mBackUpCard;
      ConstraintLayout mBackUpCard = ViewFinder.findChildViewById(id, rootView);
      if (mBackUpCard == null) {
        break missingId;
      }

      id = R.id.mBackupDirPreference;
      ConstraintLayout mBackupDirPreference = ViewFinder.findChildViewById(id, rootView);
      if (mBackupDirPreference == null) {
        break missingId;
      }

      id = R.id.mBackupPath;
      ConstraintLayout mBackupPath = ViewFinder.findChildViewById(id, rootView);
      if (mBackupPath == null) {
        break missingId;
      }

      id = R.id.mBackupSource;
      ConstraintLayout mBackupSource = ViewFinder.findChildViewById(id, rootView);
      if (mBackupSource == null) {
        break missingId;
      }

      id = R.id.sbMobileNetWork;
      SwitchButtonView sbMobileNetWork = ViewFinder.findChildViewById(id, rootView);
      if (sbMobileNetWork == null) {
        break missingId;
      }

      // The id name is seek_bar, not seekBar. This lookup is the one to change if the layout id is
      // renamed.
      id = R.id.seek_bar;
      ProgressBar seekBar = ViewFinder.findChildViewById(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.swBackUp;
      SwitchButtonView swBackUp = ViewFinder.findChildViewById(id, rootView);
      if (swBackUp == null) {
        break missingId;
      }

      id = R.id.swEnergySaving;
      SwitchButtonView swEnergySaving = ViewFinder.findChildViewById(id, rootView);
      if (swEnergySaving == null) {
        break missingId;
      }

      id = R.id.swOnlyPhoto;
      SwitchButtonView swOnlyPhoto = ViewFinder.findChildViewById(id, rootView);
      if (swOnlyPhoto == null) {
        break missingId;
      }

      id = R.id.swRenameByPhotoDate;
      SwitchButtonView swRenameByPhotoDate = ViewFinder.findChildViewById(id, rootView);
      if (swRenameByPhotoDate == null) {
        break missingId;
      }

      id = R.id.swSyncAlbum;
      SwitchButtonView swSyncAlbum = ViewFinder.findChildViewById(id, rootView);
      if (swSyncAlbum == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ttvOnlyWifiDesc;
      AppCompatTextView ttvOnlyWifiDesc = ViewFinder.findChildViewById(id, rootView);
      if (ttvOnlyWifiDesc == null) {
        break missingId;
      }

      id = R.id.tvBackupAlwaysOnTitle;
      AppCompatTextView tvBackupAlwaysOnTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupAlwaysOnTitle == null) {
        break missingId;
      }

      id = R.id.tvBackupAlwaysOnValue;
      AppCompatTextView tvBackupAlwaysOnValue = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupAlwaysOnValue == null) {
        break missingId;
      }

      id = R.id.tvBackupDirPreferenceTitle;
      AppCompatTextView tvBackupDirPreferenceTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupDirPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.tvBackupDirPreferenceValue;
      AppCompatTextView tvBackupDirPreferenceValue = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupDirPreferenceValue == null) {
        break missingId;
      }

      id = R.id.tvBackupPathDesc;
      AppCompatTextView tvBackupPathDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupPathDesc == null) {
        break missingId;
      }

      id = R.id.tvBackupPathValue;
      AppCompatTextView tvBackupPathValue = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupPathValue == null) {
        break missingId;
      }

      id = R.id.tvBackupSourceTitle;
      AppCompatTextView tvBackupSourceTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupSourceTitle == null) {
        break missingId;
      }

      id = R.id.tvBackupSourceValue;
      AppCompatTextView tvBackupSourceValue = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupSourceValue == null) {
        break missingId;
      }

      id = R.id.tvBackupStatus;
      AppCompatTextView tvBackupStatus = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tvBackupStatusDesc;
      AppCompatTextView tvBackupStatusDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvBackupStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvCurrentRule;
      AppCompatTextView tvCurrentRule = ViewFinder.findChildViewById(id, rootView);
      if (tvCurrentRule == null) {
        break missingId;
      }

      id = R.id.tvEnergySavingDesc;
      AppCompatTextView tvEnergySavingDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvEnergySavingDesc == null) {
        break missingId;
      }

      id = R.id.tvEnergySavingTitle;
      AppCompatTextView tvEnergySavingTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvEnergySavingTitle == null) {
        break missingId;
      }

      id = R.id.tvLastBackupTime;
      AppCompatTextView tvLastBackupTime = ViewFinder.findChildViewById(id, rootView);
      if (tvLastBackupTime == null) {
        break missingId;
      }

      id = R.id.tvOnlyPhotoDesc;
      AppCompatTextView tvOnlyPhotoDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvOnlyPhotoDesc == null) {
        break missingId;
      }

      id = R.id.tvOnlyPhotoTitle;
      AppCompatTextView tvOnlyPhotoTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvOnlyPhotoTitle == null) {
        break missingId;
      }

      id = R.id.tvOnlyWifiTitle;
      AppCompatTextView tvOnlyWifiTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvOnlyWifiTitle == null) {
        break missingId;
      }

      id = R.id.tvReNameByPhotoDateDesc;
      AppCompatTextView tvReNameByPhotoDateDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvReNameByPhotoDateDesc == null) {
        break missingId;
      }

      id = R.id.tvReNameByPhotoDateTitle;
      AppCompatTextView tvReNameByPhotoDateTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvReNameByPhotoDateTitle == null) {
        break missingId;
      }

      // The variable type here has to match the PressedTextView used for this id in the layout.
      id = R.id.tvReTry;
      PressedTextView tvReTry = ViewFinder.findChildViewById(id, rootView);
      if (tvReTry == null) {
        break missingId;
      }

      id = R.id.tvSyncAlbumDesc;
      AppCompatTextView tvSyncAlbumDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvSyncAlbumDesc == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all 51 views were found, so the return
      // below always runs.
      id = R.id.tvSyncAlbumTitle;
      AppCompatTextView tvSyncAlbumTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvSyncAlbumTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, so a root of another type fails only after
      // every child has been found. The argument order must match the constructor's parameter
      // order.
      return new ActivityBackupSettingBinding((LinearLayout) rootView, backUpStatusIcon,
          backupIcon, backupScanningIcon, ivBackupAlwaysOnMore, ivBackupDirPreferenceMore,
          ivBackupPathLogo, ivBackupPathMore, ivBackupSourceMore, layoutBackUpRule,
          layoutBackupSwitch, layoutBackupTitle, layoutColorOSBackupTakeover,
          layoutOriginalBackupStatus, line, llContent, mBackUpAlwaysOn, mBackUpCard,
          mBackupDirPreference, mBackupPath, mBackupSource, sbMobileNetWork, seekBar, swBackUp,
          swEnergySaving, swOnlyPhoto, swRenameByPhotoDate, swSyncAlbum, titleBar, ttvOnlyWifiDesc,
          tvBackupAlwaysOnTitle, tvBackupAlwaysOnValue, tvBackupDirPreferenceTitle,
          tvBackupDirPreferenceValue, tvBackupPathDesc, tvBackupPathValue, tvBackupSourceTitle,
          tvBackupSourceValue, tvBackupStatus, tvBackupStatusDesc, tvCurrentRule, tvEnergySavingDesc,
          tvEnergySavingTitle, tvLastBackupTime, tvOnlyPhotoDesc, tvOnlyPhotoTitle, tvOnlyWifiTitle,
          tvReNameByPhotoDateDesc, tvReNameByPhotoDateTitle, tvReTry, tvSyncAlbumDesc,
          tvSyncAlbumTitle);
    }
    // Reached only through a break, when id holds the first missing view's id. getResourceName
    // gives the full name in package:type/entry form. For example, if every lookup up to seek_bar
    // succeeds but swBackUp is absent, the message reads "Missing required view with ID:
    // <package>:id/swBackUp".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
