/*
 * Gathers the eighteen views of a backup status card into one object: text views, image views, a
 * round image view, a progress bar, a switch button, a card view, a plain divider view and several
 * container layouts. inflate pours the layout's content into the caller's parent and binds against
 * that parent, which then serves as the root returned by getRoot. bind looks up each id in a fixed
 * order and gives up at the first one missing, so a binding that is built always has every field
 * non-null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.libtrimkit.views.SwitchButtonView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.ColorOSBackupTakeoverCompactCardView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutBackupStatusBinding implements ViewBinding {
  /**
   * When built through inflate, rootView is the caller's parent rather than a view created from
   * this layout, so the card's views are children of that parent.
   */
  @NonNull
  private final View rootView;

  /**
   * backUpStatusIcon is typed as a text view, unlike the image-typed backupIcon and
   * backupScanningIcon, so it takes text and compound-drawable calls, not image calls.
   */
  @NonNull
  public final AppCompatTextView backUpStatusIcon;

  @NonNull
  public final AppCompatImageView backupIcon;

  @NonNull
  public final AppCompatImageView backupScanningIcon;

  @NonNull
  public final RoundImageView backupStatus;

  @NonNull
  public final LinearLayout layoutBackupSwitch;

  @NonNull
  public final FrameLayout layoutBackupTitle;

  @NonNull
  public final ColorOSBackupTakeoverCompactCardView layoutColorOSBackupTakeover;

  @NonNull
  public final ConstraintLayout layoutMoreSetting;

  @NonNull
  public final LinearLayout layoutOriginalBackupStatus;

  @NonNull
  public final FrameLayout layoutStatusIcon;

  /**
   * line is typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout mBackUpCard;

  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final SwitchButtonView swBackUp;

  @NonNull
  public final AppCompatTextView tvBackupStatus;

  @NonNull
  public final AppCompatTextView tvBackupStatusDesc;

  @NonNull
  public final AppCompatTextView tvLastBackupTime;

  @NonNull
  public final PressedTextView tvReTry;

  /**
   * The constructor is private, so instances come only from bind after every argument has been
   * found non-null.
   */
  private LayoutBackupStatusBinding(@NonNull View rootView,
      @NonNull AppCompatTextView backUpStatusIcon, @NonNull AppCompatImageView backupIcon,
      @NonNull AppCompatImageView backupScanningIcon, @NonNull RoundImageView backupStatus,
      @NonNull LinearLayout layoutBackupSwitch, @NonNull FrameLayout layoutBackupTitle,
      @NonNull ColorOSBackupTakeoverCompactCardView layoutColorOSBackupTakeover,
      @NonNull ConstraintLayout layoutMoreSetting, @NonNull LinearLayout layoutOriginalBackupStatus,
      @NonNull FrameLayout layoutStatusIcon, @NonNull View line,
      @NonNull ConstraintLayout mBackUpCard, @NonNull ProgressBar seekBar,
      @NonNull SwitchButtonView swBackUp, @NonNull AppCompatTextView tvBackupStatus,
      @NonNull AppCompatTextView tvBackupStatusDesc, @NonNull AppCompatTextView tvLastBackupTime,
      @NonNull PressedTextView tvReTry) {
    this.rootView = rootView;
    this.backUpStatusIcon = backUpStatusIcon;
    this.backupIcon = backupIcon;
    this.backupScanningIcon = backupScanningIcon;
    this.backupStatus = backupStatus;
    this.layoutBackupSwitch = layoutBackupSwitch;
    this.layoutBackupTitle = layoutBackupTitle;
    this.layoutColorOSBackupTakeover = layoutColorOSBackupTakeover;
    this.layoutMoreSetting = layoutMoreSetting;
    this.layoutOriginalBackupStatus = layoutOriginalBackupStatus;
    this.layoutStatusIcon = layoutStatusIcon;
    this.line = line;
    this.mBackUpCard = mBackUpCard;
    this.seekBar = seekBar;
    this.swBackUp = swBackUp;
    this.tvBackupStatus = tvBackupStatus;
    this.tvBackupStatusDesc = tvBackupStatusDesc;
    this.tvLastBackupTime = tvLastBackupTime;
    this.tvReTry = tvReTry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast, naming parent, before any inflation; in this form the content
    // has nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the content to parent, which is why bind
    // receives parent itself.
    inflater.inflate(R.layout.layout_backup_status, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBackupStatusBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in declaration order, each assigning id before looking up, so the throw
    // below can name the failing view. If swBackUp, the fourteenth, were missing, the thirteen
    // lookups before it would already have succeeded, id would hold R.id.swBackUp, the four later
    // lookups would not run, and the message would end in id/swBackUp.
    missingId: {
      id = R.id.backUpStatusIcon;
      AppCompatTextView backUpStatusIcon = ViewFinder.findView(id, rootView);
      if (backUpStatusIcon == null) {
        break missingId;
      }

      id = R.id.backupIcon;
      AppCompatImageView backupIcon = ViewFinder.findView(id, rootView);
      if (backupIcon == null) {
        break missingId;
      }

      id = R.id.backupScanningIcon;
      AppCompatImageView backupScanningIcon = ViewFinder.findView(id, rootView);
      if (backupScanningIcon == null) {
        break missingId;
      }

      id = R.id.backupStatus;
      RoundImageView backupStatus = ViewFinder.findView(id, rootView);
      if (backupStatus == null) {
        break missingId;
      }

      id = R.id.layoutBackupSwitch;
      LinearLayout layoutBackupSwitch = ViewFinder.findView(id, rootView);
      if (layoutBackupSwitch == null) {
        break missingId;
      }

      id = R.id.layoutBackupTitle;
      FrameLayout layoutBackupTitle = ViewFinder.findView(id, rootView);
      if (layoutBackupTitle == null) {
        break missingId;
      }

      id = R.id.layoutColorOSBackupTakeover;
      ColorOSBackupTakeoverCompactCardView layoutColorOSBackupTakeover = ViewFinder.findView(id, rootView);
      if (layoutColorOSBackupTakeover == null) {
        break missingId;
      }

      id = R.id.layoutMoreSetting;
      ConstraintLayout layoutMoreSetting = ViewFinder.findView(id, rootView);
      if (layoutMoreSetting == null) {
        break missingId;
      }

      id = R.id.layoutOriginalBackupStatus;
      LinearLayout layoutOriginalBackupStatus = ViewFinder.findView(id, rootView);
      if (layoutOriginalBackupStatus == null) {
        break missingId;
      }

      id = R.id.layoutStatusIcon;
      FrameLayout layoutStatusIcon = ViewFinder.findView(id, rootView);
      if (layoutStatusIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewFinder.findView(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.mBackUpCard;
      ConstraintLayout mBackUpCard = ViewFinder.findView(id, rootView);
      if (mBackUpCard == null) {
        break missingId;
      }

      // This is the only snake_case id in the binding: the seek_bar id is read into a ProgressBar
      // held in the field seekBar.
      id = R.id.seek_bar;
      ProgressBar seekBar = ViewFinder.findView(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.swBackUp;
      SwitchButtonView swBackUp = ViewFinder.findView(id, rootView);
      if (swBackUp == null) {
        break missingId;
      }

      id = R.id.tvBackupStatus;
      AppCompatTextView tvBackupStatus = ViewFinder.findView(id, rootView);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tvBackupStatusDesc;
      AppCompatTextView tvBackupStatusDesc = ViewFinder.findView(id, rootView);
      if (tvBackupStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvLastBackupTime;
      AppCompatTextView tvLastBackupTime = ViewFinder.findView(id, rootView);
      if (tvLastBackupTime == null) {
        break missingId;
      }

      id = R.id.tvReTry;
      PressedTextView tvReTry = ViewFinder.findView(id, rootView);
      if (tvReTry == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The arguments follow the
      // constructor's parameter order, which matches the lookup order.
      return new LayoutBackupStatusBinding(rootView, backUpStatusIcon, backupIcon,
          backupScanningIcon, backupStatus, layoutBackupSwitch, layoutBackupTitle,
          layoutColorOSBackupTakeover, layoutMoreSetting, layoutOriginalBackupStatus,
          layoutStatusIcon, line, mBackUpCard, seekBar, swBackUp, tvBackupStatus, tvBackupStatusDesc,
          tvLastBackupTime, tvReTry);
    }
    // Reached only through a break, so id is always the id whose lookup returned null. An id
    // missing from resources would make getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
