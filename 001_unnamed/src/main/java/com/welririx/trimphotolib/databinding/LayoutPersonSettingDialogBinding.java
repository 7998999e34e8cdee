/*
 * Inflates the person-settings dialog layout and holds its root LinearLayout plus five
 * PressedTextViews: tvCancel, tvHidePerson, tvModifyCover, tvModifyName and tvRemovePerson. Both
 * inflate overloads route through bind, which looks up each child by id in a fixed order and
 * constructs the holder only when all five are found. A missing child ends binding with a
 * NullPointerException naming that child's resource, so no holder with a null field is ever
 * returned.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class LayoutPersonSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvHidePerson;

  @NonNull
  public final PressedTextView tvModifyCover;

  @NonNull
  public final PressedTextView tvModifyName;

  @NonNull
  public final PressedTextView tvRemovePerson;

  private LayoutPersonSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvCancel, @NonNull PressedTextView tvHidePerson,
      @NonNull PressedTextView tvModifyCover, @NonNull PressedTextView tvModifyName,
      @NonNull PressedTextView tvRemovePerson) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvHidePerson = tvHidePerson;
    this.tvModifyCover = tvModifyCover;
    this.tvModifyName = tvModifyName;
    this.tvRemovePerson = tvRemovePerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but attachment is left to attachToParent, so
    // the root is added at most once.
    View root = inflater.inflate(R.layout.layout_person_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; if, say, tvHidePerson is missing, tvCancel was already
    // found and id still holds R.id.tvHidePerson, so the error names that view.
    missingId: {
      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHidePerson;
      PressedTextView tvHidePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvHidePerson == null) {
        break missingId;
      }

      id = R.id.tvModifyCover;
      PressedTextView tvModifyCover = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyCover == null) {
        break missingId;
      }

      id = R.id.tvModifyName;
      PressedTextView tvModifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyName == null) {
        break missingId;
      }

      id = R.id.tvRemovePerson;
      PressedTextView tvRemovePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovePerson == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new LayoutPersonSettingDialogBinding((LinearLayout) rootView, tvCancel, tvHidePerson,
          tvModifyCover, tvModifyName, tvRemovePerson);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
