/*
 * Binds the fragment_title_trailer_time_pick layout: inflate builds the view tree, and bind
 * fetches six child views by ID and hands them to the private constructor. The result gives typed
 * access to those views and to the root through getRoot. A missing child stops binding with a
 * NullPointerException that names it.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.wheelview.TimePicker;
import com.lorviro.nativevideo.views.PressedLinearLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentTitleTrailerTimePickBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind; a root of any class other than ConstraintLayout fails
   * the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout titleTrailerBtnLayout;

  @NonNull
  public final PressedLinearLayout titleTrailerPickBack;

  @NonNull
  public final TimePicker titleTrailerPickPicker;

  @NonNull
  public final AppCompatTextView titleTrailerPickTitle;

  /**
   * The confirm and reset buttons are PressedTextView from a different package than
   * PressedLinearLayout; each import must match the class used in the XML.
   */
  @NonNull
  public final PressedTextView titleTrailerPickerConfirmBtn;

  @NonNull
  public final PressedTextView titleTrailerPickerResetBtn;

  /**
   * Reached only from bind, once all six lookups have returned non-null.
   */
  private FragmentTitleTrailerTimePickBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout titleTrailerBtnLayout,
      @NonNull PressedLinearLayout titleTrailerPickBack, @NonNull TimePicker titleTrailerPickPicker,
      @NonNull AppCompatTextView titleTrailerPickTitle,
      @NonNull PressedTextView titleTrailerPickerConfirmBtn,
      @NonNull PressedTextView titleTrailerPickerResetBtn) {
    this.rootView = rootView;
    this.titleTrailerBtnLayout = titleTrailerBtnLayout;
    this.titleTrailerPickBack = titleTrailerPickBack;
    this.titleTrailerPickPicker = titleTrailerPickPicker;
    this.titleTrailerPickTitle = titleTrailerPickTitle;
    this.titleTrailerPickerConfirmBtn = titleTrailerPickerConfirmBtn;
    this.titleTrailerPickerResetBtn = titleTrailerPickerResetBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleTrailerTimePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the root and gives it LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since parent.addView is called
   * directly.
   */
  @NonNull
  public static FragmentTitleTrailerTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; it always receives false, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_title_trailer_time_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleTrailerTimePickBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; on a break it still holds the one that failed, for
    // example title_trailer_pick_picker if the picker is the first absent view.
    int id;
    // Returning from inside this labeled block is the success path; any break falls through to the
    // exception below.
    missingId: {
      id = R.id.title_trailer_btn_layout;
      LinearLayout titleTrailerBtnLayout = ViewFinder.find(id, rootView);
      if (titleTrailerBtnLayout == null) {
        break missingId;
      }

      id = R.id.title_trailer_pick_back;
      PressedLinearLayout titleTrailerPickBack = ViewFinder.find(id, rootView);
      if (titleTrailerPickBack == null) {
        break missingId;
      }

      id = R.id.title_trailer_pick_picker;
      TimePicker titleTrailerPickPicker = ViewFinder.find(id, rootView);
      if (titleTrailerPickPicker == null) {
        break missingId;
      }

      id = R.id.title_trailer_pick_title;
      AppCompatTextView titleTrailerPickTitle = ViewFinder.find(id, rootView);
      if (titleTrailerPickTitle == null) {
        break missingId;
      }

      id = R.id.title_trailer_picker_confirm_btn;
      PressedTextView titleTrailerPickerConfirmBtn = ViewFinder.find(id, rootView);
      if (titleTrailerPickerConfirmBtn == null) {
        break missingId;
      }

      id = R.id.title_trailer_picker_reset_btn;
      PressedTextView titleTrailerPickerResetBtn = ViewFinder.find(id, rootView);
      if (titleTrailerPickerResetBtn == null) {
        break missingId;
      }

      return new FragmentTitleTrailerTimePickBinding((ConstraintLayout) rootView,
          titleTrailerBtnLayout, titleTrailerPickBack, titleTrailerPickPicker, titleTrailerPickTitle,
          titleTrailerPickerConfirmBtn, titleTrailerPickerResetBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
