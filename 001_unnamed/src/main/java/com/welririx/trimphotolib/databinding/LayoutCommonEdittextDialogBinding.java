/*
 * Binds a dialog layout with a title, a text input and three pressable actions, tvCancel, tvClear
 * and tvConfirm, inside a LinearLayout root. Callers either inflate it detached through one of the
 * inflate overloads, optionally attaching it to a parent, or call bind on an existing view. bind
 * resolves all five children before it builds the object, so code using the binding can read
 * editText and set listeners on the three actions without null checks.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

/**
 * Binding for layout_common_edittext_dialog.xml
 */
public final class LayoutCommonEdittextDialogBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the view with this id in the layout must be one. findChildViewById
   * returns it through a generic cast, and a view of a different type would throw
   * ClassCastException at the assignment in bind.
   */
  public final EditText editText;

  public final PressedTextView tvCancel;

  public final PressedTextView tvClear;

  /**
   * Typed as PhotoPressedTextView, while the other two actions use PressedTextView, so the
   * layout's confirm view must be of that class.
   */
  public final PhotoPressedTextView tvConfirm;

  public final AppCompatTextView tvTitle;

  private LayoutCommonEdittextDialogBinding(LinearLayout rootView,
      EditText editText, PressedTextView tvCancel,
      PressedTextView tvClear, PhotoPressedTextView tvConfirm,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutCommonEdittextDialogBinding inflate(LayoutInflater inflater) {
    // No parent means the root gets no parent layout params and stays unattached until the caller
    // places getRoot().
    return inflate(inflater, null, false);
  }

  public static LayoutCommonEdittextDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_edittext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCommonEdittextDialogBinding bind(View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Lookups run in the order editText, tvCancel, tvClear, tvConfirm, tvTitle; the exception
    // names the first absent view, and later ones are not checked.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      PressedTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PhotoPressedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every argument here is non-null; the root cast requires the layout's outermost view to be
      // a LinearLayout.
      return new LayoutCommonEdittextDialogBinding((LinearLayout) rootView, editText, tvCancel,
          tvClear, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
