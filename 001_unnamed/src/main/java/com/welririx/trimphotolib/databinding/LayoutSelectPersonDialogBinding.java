/*
 * Exposes the person-selection dialog layout, rooted in a LinearLayout, as final typed fields.
 * They cover an operation bar, error text, an empty-state container, the person RecyclerView, the
 * cancel, confirm and new-person buttons, a tip and a title. Both inflate overloads delegate to
 * bind, which resolves the nine children in declaration order and throws a NullPointerException
 * naming the first id it cannot find. Nothing here sets adapters, listeners or visibility. Callers
 * keep the returned instance to reach the views and do that work themselves.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

public final class LayoutSelectPersonDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to LinearLayout; the cast in bind fails for any other root
   * type.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout clOperation;

  public final TextView errorText;

  public final LinearLayout llEmpty;

  public final RecyclerView rvPerson;

  public final PressedTextView tvCancel;

  /**
   * Confirm is typed as PhotoPressedTextView, while cancel and new-person are PressedTextView.
   * Each field type has to match the element class used in the layout.
   */
  public final PhotoPressedTextView tvConfirm;

  public final PressedTextView tvNewPerson;

  public final AppCompatTextView tvTip;

  public final AppCompatTextView tvTitle;

  private LayoutSelectPersonDialogBinding(LinearLayout rootView, ConstraintLayout clOperation,
      TextView errorText, LinearLayout llEmpty, RecyclerView rvPerson, PressedTextView tvCancel,
      PhotoPressedTextView tvConfirm, PressedTextView tvNewPerson, AppCompatTextView tvTip,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clOperation = clOperation;
    this.errorText = errorText;
    this.llEmpty = llEmpty;
    this.rvPerson = rvPerson;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvNewPerson = tvNewPerson;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutSelectPersonDialogBinding inflate(LayoutInflater inflater) {
    // Convenience overload: the root is created without a parent and is left detached.
    return inflate(inflater, null, false);
  }

  public static LayoutSelectPersonDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The explicit addView
    // below does the attaching, and a null parent combined with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_select_person_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSelectPersonDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.clOperation;
      // The lookup is generic, so each assignment casts to the declared type. A layout element of
      // another class throws ClassCastException instead of taking the break.
      ConstraintLayout clOperation = ViewBindings.findChildViewById(rootView, id);
      if (clOperation == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvPerson;
      RecyclerView rvPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PhotoPressedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNewPerson;
      PressedTextView tvNewPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPerson == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded. Lookup order decides which id is reported, not
      // which views are required, because every one of them is required.
      return new LayoutSelectPersonDialogBinding((LinearLayout) rootView, clOperation, errorText,
          llEmpty, rvPerson, tvCancel, tvConfirm, tvNewPerson, tvTip, tvTitle);
    }
    // id is the last value assigned before the break. If tvCancel and tvConfirm resolve but
    // tvNewPerson does not, the exception names R.id.tvNewPerson even if tvTip and tvTitle are
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
