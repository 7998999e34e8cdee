/*
 * Binds date_picker_layout, which supplies three NumberPicker views named for day, month and year.
 * Unlike the other bindings, it can only be inflated into a required parent. The layout's views
 * are added straight into that parent, and the parent itself becomes the binding's root, so bind
 * runs its lookups from the parent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.wheelview.NumberPicker;

import unnamed.ViewFinder;

public final class DatePickerLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout was inflated into, not a
   * view the layout declares.
   */
  private final View rootView;

  public final NumberPicker dayPicker;

  public final NumberPicker monthPicker;

  public final NumberPicker yearPicker;

  private DatePickerLayoutBinding(View rootView, NumberPicker dayPicker, NumberPicker monthPicker,
      NumberPicker yearPicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks day_picker, month_picker and year_picker in that order. No cast is applied to the root,
   * so any View from which all three pickers can be found is accepted.
   */
  public static DatePickerLayoutBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.day_picker;
      NumberPicker dayPicker = ViewFinder.findView(id, viewSource);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.month_picker;
      NumberPicker monthPicker = ViewFinder.findView(id, viewSource);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.year_picker;
      NumberPicker yearPicker = ViewFinder.findView(id, viewSource);
      if (yearPicker == null) {
        break missingId;
      }

      return new DatePickerLayoutBinding(view, dayPicker, monthPicker, yearPicker);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static DatePickerLayoutBinding inflate(LayoutInflater inflater, ViewGroup datePicker) {
    // inflate
    if (datePicker == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's content becomes part
    // of datePicker and the return value can be ignored.
    inflater.inflate(R.layout.date_picker_layout, datePicker);

    // bind
    return bind(datePicker);
  }
}
