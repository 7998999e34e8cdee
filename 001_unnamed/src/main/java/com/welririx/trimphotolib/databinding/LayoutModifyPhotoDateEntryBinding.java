/*
 * Binds the photo-date entry layout to typed references: a ConstraintLayout root, a LinearLayout
 * button group, two SettingLayout rows, confirm and reset text views, and a title. Both inflate
 * overloads funnel into bind, which resolves the six children by id in order. bind throws a
 * NullPointerException naming the first id that is not found, so any binding it returns has every
 * field set.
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

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;
import com.welririx.trimphotolib.views.SettingLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutModifyPhotoDateEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final PhotoPressedTextView confirm;

  @NonNull
  public final SettingLayout modifyDate;

  @NonNull
  public final PressedTextView reset;

  @NonNull
  public final SettingLayout timeZone;

  @NonNull
  public final AppCompatTextView title;

  private LayoutModifyPhotoDateEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonGroup, @NonNull PhotoPressedTextView confirm,
      @NonNull SettingLayout modifyDate, @NonNull PressedTextView reset,
      @NonNull SettingLayout timeZone, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.confirm = confirm;
    this.modifyDate = modifyDate;
    this.reset = reset;
    this.timeZone = timeZone;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyPhotoDateEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModifyPhotoDateEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever the caller asks. When attachToParent is true, the root is
    // added with addView below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_modify_photo_date_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModifyPhotoDateEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // buttonGroup is looked up as its own child, independent of confirm and reset. Each of those
      // is searched from rootView, not from inside the group.
      id = R.id.buttonGroup;
      LinearLayout buttonGroup = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhotoPressedTextView confirm = (PhotoPressedTextView) ViewFinder.findChildView(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.modifyDate;
      SettingLayout modifyDate = (SettingLayout) ViewFinder.findChildView(id, rootView);
      if (modifyDate == null) {
        break missingId;
      }

      id = R.id.reset;
      PressedTextView reset = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (reset == null) {
        break missingId;
      }

      // The field timeZone is resolved from the id time_zone, so a failure here reports time_zone
      // in the message, not timeZone.
      id = R.id.time_zone;
      SettingLayout timeZone = (SettingLayout) ViewFinder.findChildView(id, rootView);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      // Casting the root happens after every lookup has passed. A root that is not a
      // ConstraintLayout throws a ClassCastException rather than the missing-view message.
      return new LayoutModifyPhotoDateEntryBinding((ConstraintLayout) rootView, buttonGroup, confirm,
          modifyDate, reset, timeZone, title);
    }
    // id holds the lookup that broke out. If buttonGroup, confirm and modifyDate are found but
    // reset is not, the message names reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
