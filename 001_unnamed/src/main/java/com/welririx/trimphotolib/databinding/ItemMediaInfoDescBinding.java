/*
 * Gives typed access to the item_media_info_desc layout: its root, an editable text field and two
 * PressedTextViews. The inflate overloads inflate the layout and delegate to bind. bind requires
 * all three children and throws when the first one is missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemMediaInfoDescBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText etEditDesc;

  public final PressedTextView tvDescEdit;

  public final PressedTextView tvFileDescIcon;

  private ItemMediaInfoDescBinding(ConstraintLayout rootView, EditText etEditDesc,
      PressedTextView tvDescEdit, PressedTextView tvFileDescIcon) {
    this.rootView = rootView;
    this.etEditDesc = etEditDesc;
    this.tvDescEdit = tvDescEdit;
    this.tvFileDescIcon = tvFileDescIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMediaInfoDescBinding inflate(LayoutInflater inflater) {
    // The root is returned detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ItemMediaInfoDescBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so the parent can supply layout params. addView then attaches the view
    // only on request, which means a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_media_info_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMediaInfoDescBinding bind(View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. For example, a missing
    // tvDescEdit ends the block before tvFileDescIcon is searched, and the message names
    // tvDescEdit through id.
    missingId: {
      id = R.id.etEditDesc;
      EditText etEditDesc = ViewFinder.findChildViewById(id, rootView);
      if (etEditDesc == null) {
        break missingId;
      }

      id = R.id.tvDescEdit;
      PressedTextView tvDescEdit = ViewFinder.findChildViewById(id, rootView);
      if (tvDescEdit == null) {
        break missingId;
      }

      id = R.id.tvFileDescIcon;
      PressedTextView tvFileDescIcon = ViewFinder.findChildViewById(id, rootView);
      if (tvFileDescIcon == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a
      // ConstraintLayout therefore gets past the lookups and then fails with ClassCastException.
      return new ItemMediaInfoDescBinding((ConstraintLayout) rootView, etEditDesc, tvDescEdit,
          tvFileDescIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
