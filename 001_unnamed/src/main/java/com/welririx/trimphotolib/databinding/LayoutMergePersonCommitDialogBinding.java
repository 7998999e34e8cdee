/*
 * Binds the layout_merge_person_commit_dialog layout: a LinearLayout root holding a
 * ConstraintLayout, a RecyclerView, two pressable text views and two plain text views. Each
 * inflate overload creates the tree, optionally attaches it to a parent, and then calls bind. bind
 * resolves the six IDs in a fixed order, returns a binding only when all are found, and otherwise
 * throws a NullPointerException naming the first missing ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutMergePersonCommitDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * clButtons is looked up by ID like the other children, so it is a separate view from the
   * LinearLayout root.
   */
  public final ConstraintLayout clButtons;

  public final RecyclerView rvPerson;

  public final PressedTextView tvCancel;

  public final PressedTextView tvConfirm;

  public final AppCompatTextView tvTip;

  public final AppCompatTextView tvTitle;

  private LayoutMergePersonCommitDialogBinding(LinearLayout rootView,
      ConstraintLayout clButtons, RecyclerView rvPerson, PressedTextView tvCancel,
      PressedTextView tvConfirm, AppCompatTextView tvTip, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clButtons = clButtons;
    this.rvPerson = rvPerson;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutMergePersonCommitDialogBinding inflate(LayoutInflater inflater) {
    // This overload has no parent, so the dialog content is inflated detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  public static LayoutMergePersonCommitDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated LinearLayout, not parent, is returned for
    // bind. parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_merge_person_commit_dialog, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMergePersonCommitDialogBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if clButtons and rvPerson exist but tvCancel
      // does not, id stays at R.id.tvCancel and the last three lookups are skipped.
      id = R.id.clButtons;
      ConstraintLayout clButtons = ViewFinder.findView(id,rootView);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.rvPerson;
      RecyclerView rvPerson = ViewFinder.findView(id,rootView);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewFinder.findView(id,rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewFinder.findView(id,rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewFinder.findView(id,rootView);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewFinder.findView(id,rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed. A root of another
      // type throws ClassCastException at this point.
      return new LayoutMergePersonCommitDialogBinding((LinearLayout) rootView, clButtons, rvPerson,
          tvCancel, tvConfirm, tvTip, tvTitle);
    }
    // Converts the failing ID into its package:type/entry resource name so that the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
