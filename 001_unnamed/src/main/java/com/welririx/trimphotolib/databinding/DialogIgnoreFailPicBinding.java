/*
 * Binds the dialog_ignore_fail_pic layout. inflate builds it from R.layout.dialog_ignore_fail_pic
 * and passes the root to bind, which finds four required children by ID, casts each to its field's
 * type and stores them with the LinearLayout root. A missing child stops binding with a
 * NullPointerException that names its resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class DialogIgnoreFailPicBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layoutContent;

  public final AppCompatTextView title;

  public final PressedTextView tvCancel;

  /**
   * Declared as PhotoPressedTextView, while tvCancel is a PressedTextView, so the cast in bind
   * fails if the layout changes the class of either view.
   */
  public final PhotoPressedTextView tvConfirm;

  private DialogIgnoreFailPicBinding(LinearLayout rootView, LinearLayout layoutContent,
      AppCompatTextView title, PressedTextView tvCancel, PhotoPressedTextView tvConfirm) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogIgnoreFailPicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it. The
   * inflater itself never attaches, so the binding's root is the layout root in both cases.
   */
  public static DialogIgnoreFailPicBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ignore_fail_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogIgnoreFailPicBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // The ID is written to id before each lookup, so a break leaves id holding the first child
    // found missing. Children are checked in the order layoutContent, title, tvCancel, tvConfirm.
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = (LinearLayout) ViewFinder.findView(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = (PressedTextView) ViewFinder.findView(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PhotoPressedTextView tvConfirm = (PhotoPressedTextView) ViewFinder.findView(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogIgnoreFailPicBinding((LinearLayout) rootView, layoutContent, title, tvCancel,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
