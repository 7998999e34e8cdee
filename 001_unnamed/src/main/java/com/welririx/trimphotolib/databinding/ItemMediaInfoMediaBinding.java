/*
 * Gives typed access to the root and four child views of the item_media_info_media layout. The
 * inflate overloads inflate the layout and hand the view to bind. bind casts the root, resolves
 * the children in declaration order, and builds the immutable binding. If any child is missing, it
 * throws NullPointerException naming the first absent ID.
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

public final class ItemMediaInfoMediaBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This holds the root view itself, so it is identical to what getRoot() returns.
   */
  public final ConstraintLayout layoutMedia;

  public final PressedTextView tvMediaIcon;

  public final AppCompatTextView tvMediaName;

  public final AppCompatTextView tvMediaParams;

  public final AppCompatTextView tvMediaPath;

  private ItemMediaInfoMediaBinding(ConstraintLayout rootView, ConstraintLayout layoutMedia,
      PressedTextView tvMediaIcon, AppCompatTextView tvMediaName, AppCompatTextView tvMediaParams,
      AppCompatTextView tvMediaPath) {
    this.rootView = rootView;
    this.layoutMedia = layoutMedia;
    this.tvMediaIcon = tvMediaIcon;
    this.tvMediaName = tvMediaName;
    this.tvMediaParams = tvMediaParams;
    this.tvMediaPath = tvMediaPath;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMediaInfoMediaBinding inflate(LayoutInflater inflater) {
    // Passes a null parent without attaching, so the returned root is detached and has no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  public static ItemMediaInfoMediaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so a given parent can supply layout params. addView then attaches the
    // view on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media_info_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMediaInfoMediaBinding bind(View rootView) {
    int id;
    // A null lookup breaks to the throw below, with id holding the failed ID. For example, if
    // tvMediaParams is missing, tvMediaPath is not searched and the message ends with the
    // tvMediaParams resource name.
    missingId: {
      // This cast runs before the lookups, so a root of the wrong type throws ClassCastException
      // first.
      ConstraintLayout layoutMedia = (ConstraintLayout) rootView;
      id = R.id.tvMediaIcon;
      PressedTextView tvMediaIcon = ViewFinder.findChildViewById(id, rootView);
      if (tvMediaIcon == null) {
        break missingId;
      }

      id = R.id.tvMediaName;
      AppCompatTextView tvMediaName = ViewFinder.findChildViewById(id, rootView);
      if (tvMediaName == null) {
        break missingId;
      }

      id = R.id.tvMediaParams;
      AppCompatTextView tvMediaParams = ViewFinder.findChildViewById(id, rootView);
      if (tvMediaParams == null) {
        break missingId;
      }

      id = R.id.tvMediaPath;
      AppCompatTextView tvMediaPath = ViewFinder.findChildViewById(id, rootView);
      if (tvMediaPath == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as layoutMedia.
      return new ItemMediaInfoMediaBinding((ConstraintLayout) rootView, layoutMedia, tvMediaIcon,
          tvMediaName, tvMediaParams, tvMediaPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
