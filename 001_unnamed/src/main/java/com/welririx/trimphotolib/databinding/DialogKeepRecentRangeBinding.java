/*
 * Binds the dialog_keep_recent_range layout. inflate builds it from
 * R.layout.dialog_keep_recent_range and hands the root to bind, which finds each required child by
 * ID. Two LinearLayouts and three TextViews are cast and stored directly. The seven row views are
 * each wrapped by ViewReleaseSpaceKeepRecentItemBinding.bind, so those fields hold nested bindings
 * rather than views. Binding stops with a NullPointerException naming the first missing ID, and
 * getRoot returns the LinearLayout root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class DialogKeepRecentRangeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout keepRecentHeaderContent;

  public final LinearLayout keepRecentOptionList;

  /**
   * Each row field is a binding over one row view, not a View, so code that needs a row reaches it
   * through this nested binding object.
   */
  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent180;

  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent30;

  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent365;

  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent60;

  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent7;

  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent90;

  public final ViewReleaseSpaceKeepRecentItemBinding rowKeepRecentNone;

  public final TextView tvConfirm;

  public final TextView tvKeepRecentDescription;

  public final TextView tvKeepRecentTitle;

  /**
   * Private; bind is its only caller and passes rows that are already wrapped and checked for
   * null.
   */
  private DialogKeepRecentRangeBinding(LinearLayout rootView, LinearLayout keepRecentHeaderContent,
      LinearLayout keepRecentOptionList, ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent180,
      ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent30,
      ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent365,
      ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent60,
      ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent7,
      ViewReleaseSpaceKeepRecentItemBinding rowKeepRecent90,
      ViewReleaseSpaceKeepRecentItemBinding rowKeepRecentNone, TextView tvConfirm,
      TextView tvKeepRecentDescription, TextView tvKeepRecentTitle) {
    this.rootView = rootView;
    this.keepRecentHeaderContent = keepRecentHeaderContent;
    this.keepRecentOptionList = keepRecentOptionList;
    this.rowKeepRecent180 = rowKeepRecent180;
    this.rowKeepRecent30 = rowKeepRecent30;
    this.rowKeepRecent365 = rowKeepRecent365;
    this.rowKeepRecent60 = rowKeepRecent60;
    this.rowKeepRecent7 = rowKeepRecent7;
    this.rowKeepRecent90 = rowKeepRecent90;
    this.rowKeepRecentNone = rowKeepRecentNone;
    this.tvConfirm = tvConfirm;
    this.tvKeepRecentDescription = tvKeepRecentDescription;
    this.tvKeepRecentTitle = tvKeepRecentTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without parent-derived layout parameters and stays
   * unattached.
   */
  public static DialogKeepRecentRangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogKeepRecentRangeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment happens separately below, so the inflater always returns the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_keep_recent_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogKeepRecentRangeBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break out of this label leaves id on the child
    // that came back null. Rows are checked as 180, 30, 365, 60, 7, 90 and then None, so with rows
    // 7 and 30 both absent the message names rowKeepRecent30.
    missingId: {
      id = R.id.keepRecentHeaderContent;
      LinearLayout keepRecentHeaderContent = (LinearLayout) ViewFinder.findView(id, rootView);
      if (keepRecentHeaderContent == null) {
        break missingId;
      }

      id = R.id.keepRecentOptionList;
      LinearLayout keepRecentOptionList = (LinearLayout) ViewFinder.findView(id, rootView);
      if (keepRecentOptionList == null) {
        break missingId;
      }

      id = R.id.rowKeepRecent180;
      View rowKeepRecent180 = ViewFinder.findView(id, rootView);
      if (rowKeepRecent180 == null) {
        break missingId;
      }
      // The row is wrapped only after the null check, so a missing row is reported here under its
      // own ID before the nested bind is ever called.
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecent180 = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecent180);

      id = R.id.rowKeepRecent30;
      View rowKeepRecent30 = ViewFinder.findView(id, rootView);
      if (rowKeepRecent30 == null) {
        break missingId;
      }
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecent30 = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecent30);

      id = R.id.rowKeepRecent365;
      View rowKeepRecent365 = ViewFinder.findView(id, rootView);
      if (rowKeepRecent365 == null) {
        break missingId;
      }
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecent365 = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecent365);

      id = R.id.rowKeepRecent60;
      View rowKeepRecent60 = ViewFinder.findView(id, rootView);
      if (rowKeepRecent60 == null) {
        break missingId;
      }
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecent60 = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecent60);

      id = R.id.rowKeepRecent7;
      View rowKeepRecent7 = ViewFinder.findView(id, rootView);
      if (rowKeepRecent7 == null) {
        break missingId;
      }
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecent7 = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecent7);

      id = R.id.rowKeepRecent90;
      View rowKeepRecent90 = ViewFinder.findView(id, rootView);
      if (rowKeepRecent90 == null) {
        break missingId;
      }
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecent90 = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecent90);

      id = R.id.rowKeepRecentNone;
      View rowKeepRecentNone = ViewFinder.findView(id, rootView);
      if (rowKeepRecentNone == null) {
        break missingId;
      }
      ViewReleaseSpaceKeepRecentItemBinding binding_rowKeepRecentNone = ViewReleaseSpaceKeepRecentItemBinding.bind(rowKeepRecentNone);

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewFinder.findView(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvKeepRecentDescription;
      TextView tvKeepRecentDescription = (TextView) ViewFinder.findView(id, rootView);
      if (tvKeepRecentDescription == null) {
        break missingId;
      }

      id = R.id.tvKeepRecentTitle;
      TextView tvKeepRecentTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvKeepRecentTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of another class
      // therefore fails here with a ClassCastException, and only when no ID is missing.
      return new DialogKeepRecentRangeBinding((LinearLayout) rootView, keepRecentHeaderContent,
          keepRecentOptionList, binding_rowKeepRecent180, binding_rowKeepRecent30,
          binding_rowKeepRecent365, binding_rowKeepRecent60, binding_rowKeepRecent7,
          binding_rowKeepRecent90, binding_rowKeepRecentNone, tvConfirm, tvKeepRecentDescription,
          tvKeepRecentTitle);
    }
    // Reached only by a break; getResourceName turns the stored integer id into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
