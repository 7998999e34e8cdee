/*
 * Binds the similar-face dialog layout, a LinearLayout containing a button group, cancel and
 * confirm buttons, a blur image, the face RecyclerView and a description text. Both inflate
 * overloads produce a detached root, add it to the parent on request, and delegate to bind. bind
 * resolves the six children in order and fails on the first one it cannot find. Callers reach the
 * dialog's views only through the returned binding's fields.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutSimilarFaceDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found by id under the root like the buttons, so a layout that nests cancel and confirm
   * elsewhere still binds as long as the ids exist.
   */
  public final LinearLayout buttonGroup;

  public final PressedTextView cancel;

  public final PressedTextView confirm;

  /**
   * Typed as ImageView, so AppCompatImageView or any other ImageView subclass in the layout also
   * fits.
   */
  public final ImageView ivBlur;

  public final RecyclerView mRvFace;

  public final AppCompatTextView tvDesc;

  private LayoutSimilarFaceDialogBinding(LinearLayout rootView, LinearLayout buttonGroup,
      PressedTextView cancel, PressedTextView confirm, ImageView ivBlur, RecyclerView mRvFace,
      AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.cancel = cancel;
    this.confirm = confirm;
    this.ivBlur = ivBlur;
    this.mRvFace = mRvFace;
    this.tvDesc = tvDesc;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutSimilarFaceDialogBinding inflate(LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static LayoutSimilarFaceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root, which is needed for the cast in bind.
    // With attach true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_similar_face_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSimilarFaceDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonGroup;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cancel;
      PressedTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      PressedTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.ivBlur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.mRvFace;
      RecyclerView mRvFace = ViewBindings.findChildViewById(rootView, id);
      if (mRvFace == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // All six children resolved. Only the root cast can still fail, with ClassCastException.
      return new LayoutSimilarFaceDialogBinding((LinearLayout) rootView, buttonGroup, cancel,
          confirm, ivBlur, mRvFace, tvDesc);
    }
    // For example, if buttonGroup, cancel and confirm resolve but ivBlur does not, id is
    // R.id.ivBlur and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
