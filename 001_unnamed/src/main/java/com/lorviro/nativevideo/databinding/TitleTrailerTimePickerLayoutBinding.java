/*
 * Gives typed access to the two NumberPicker views of the title_trailer_time_picker_layout layout,
 * held under a LinearLayout root. Inflating goes through bind, which needs both picker ids present
 * and otherwise throws with the name of the first one missing.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.wheelview.NumberPicker;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class TitleTrailerTimePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from title_trailer_minute_picker; this field and the second picker are the only children
   * this binding exposes.
   */
  @NonNull
  public final NumberPicker titleTrailerMinutePicker;

  @NonNull
  public final NumberPicker titleTrailerSecondPicker;

  private TitleTrailerTimePickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker titleTrailerMinutePicker,
      @NonNull NumberPicker titleTrailerSecondPicker) {
    this.rootView = rootView;
    this.titleTrailerMinutePicker = titleTrailerMinutePicker;
    this.titleTrailerSecondPicker = titleTrailerSecondPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleTrailerTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleTrailerTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is this layout's root, which bind
    // then casts to LinearLayout.
    View root = inflater.inflate(R.layout.title_trailer_time_picker_layout, parent, false);
    // Attaching requires a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleTrailerTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The minute picker is checked first, so if both ids are missing the error names
    // title_trailer_minute_picker.
    missingId: {
      id = R.id.title_trailer_minute_picker;
      NumberPicker titleTrailerMinutePicker = (NumberPicker) ViewFinder.findView(id, rootView);
      if (titleTrailerMinutePicker == null) {
        break missingId;
      }

      id = R.id.title_trailer_second_picker;
      NumberPicker titleTrailerSecondPicker = (NumberPicker) ViewFinder.findView(id, rootView);
      if (titleTrailerSecondPicker == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new TitleTrailerTimePickerLayoutBinding((LinearLayout) rootView,
          titleTrailerMinutePicker, titleTrailerSecondPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying the resource name, rather than
    // returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
