/*
 * Gives typed access to the root and four child views of the item_media_info_date layout, so
 * callers skip repeated lookups. Both inflate overloads inflate the layout and pass the view to
 * bind. bind resolves each required child in a fixed order. It either builds the immutable binding
 * or throws, naming the first ID that is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemMediaInfoDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root instead of looking up a
   * child.
   */
  public final ConstraintLayout layoutTime;

  public final PressedTextView tvTimeEdit;

  public final PressedTextView tvTimeIcon;

  public final AppCompatTextView tvWeekAndTime;

  public final AppCompatTextView tvYYMMDD;

  private ItemMediaInfoDateBinding(ConstraintLayout rootView, ConstraintLayout layoutTime,
      PressedTextView tvTimeEdit, PressedTextView tvTimeIcon, AppCompatTextView tvWeekAndTime,
      AppCompatTextView tvYYMMDD) {
    this.rootView = rootView;
    this.layoutTime = layoutTime;
    this.tvTimeEdit = tvTimeEdit;
    this.tvTimeIcon = tvTimeIcon;
    this.tvWeekAndTime = tvWeekAndTime;
    this.tvYYMMDD = tvYYMMDD;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMediaInfoDateBinding inflate(LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root comes back detached and takes no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  public static ItemMediaInfoDateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view by hand lets a parent still supply layout
    // params, while the return value stays the layout root. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_media_info_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMediaInfoDateBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block, and id still holds the last ID tried. For example,
    // if tvWeekAndTime is absent, tvYYMMDD is never searched and the message ends with the
    // tvWeekAndTime resource name.
    missingId: {
      // If the root is not a ConstraintLayout, this throws ClassCastException before any child
      // lookup.
      ConstraintLayout layoutTime = (ConstraintLayout) rootView;
      id = R.id.tvTimeEdit;
      PressedTextView tvTimeEdit = ViewFinder.findChildViewById(id, rootView);
      if (tvTimeEdit == null) {
        break missingId;
      }

      id = R.id.tvTimeIcon;
      PressedTextView tvTimeIcon = ViewFinder.findChildViewById(id, rootView);
      if (tvTimeIcon == null) {
        break missingId;
      }

      id = R.id.tvWeekAndTime;
      AppCompatTextView tvWeekAndTime = ViewFinder.findChildViewById(id, rootView);
      if (tvWeekAndTime == null) {
        break missingId;
      }

      id = R.id.tvYYMMDD;
      AppCompatTextView tvYYMMDD = ViewFinder.findChildViewById(id, rootView);
      if (tvYYMMDD == null) {
        break missingId;
      }

      return new ItemMediaInfoDateBinding((ConstraintLayout) rootView, layoutTime, tvTimeEdit,
          tvTimeIcon, tvWeekAndTime, tvYYMMDD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
