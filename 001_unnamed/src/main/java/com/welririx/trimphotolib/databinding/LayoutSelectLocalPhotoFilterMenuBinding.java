/*
 * Binds the filter-menu layout, whose root is a LocalPhotoFilterPopupContainer, to typed
 * references for its two option rows and their two check text views. Both inflate overloads end in
 * bind, and callers may also call bind directly on a view that already exists. bind looks up each
 * required child by id and throws as soon as one is absent. The binding holds only final view
 * references, so one instance describes exactly one inflated view tree.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoFilterPopupContainer;

public final class LayoutSelectLocalPhotoFilterMenuBinding implements ViewBinding {
  /**
   * The same view that bind received, narrowed to the container type; getRoot returns it
   * unchanged.
   */
  private final LocalPhotoFilterPopupContainer rootView;

  public final LinearLayout layoutViewAll;

  public final LinearLayout layoutViewNotBackedUp;

  public final AppCompatTextView tvViewAllCheck;

  public final AppCompatTextView tvViewNotBackedUpCheck;

  private LayoutSelectLocalPhotoFilterMenuBinding(LocalPhotoFilterPopupContainer rootView,
      LinearLayout layoutViewAll, LinearLayout layoutViewNotBackedUp,
      AppCompatTextView tvViewAllCheck, AppCompatTextView tvViewNotBackedUpCheck) {
    this.rootView = rootView;
    this.layoutViewAll = layoutViewAll;
    this.layoutViewNotBackedUp = layoutViewNotBackedUp;
    this.tvViewAllCheck = tvViewAllCheck;
    this.tvViewNotBackedUpCheck = tvViewNotBackedUpCheck;
  }

  @Override
  public LocalPhotoFilterPopupContainer getRoot() {
    return rootView;
  }

  public static LayoutSelectLocalPhotoFilterMenuBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static LayoutSelectLocalPhotoFilterMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the inflater returns the
    // layout's own root and not the parent. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_select_local_photo_filter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSelectLocalPhotoFilterMenuBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutViewAll;
      LinearLayout layoutViewAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewAll == null) {
        break missingId;
      }

      id = R.id.layoutViewNotBackedUp;
      LinearLayout layoutViewNotBackedUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewNotBackedUp == null) {
        break missingId;
      }

      id = R.id.tvViewAllCheck;
      AppCompatTextView tvViewAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllCheck == null) {
        break missingId;
      }

      id = R.id.tvViewNotBackedUpCheck;
      AppCompatTextView tvViewNotBackedUpCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNotBackedUpCheck == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, and it throws ClassCastException if
      // bind was given a view that is not a LocalPhotoFilterPopupContainer.
      return new LayoutSelectLocalPhotoFilterMenuBinding((LocalPhotoFilterPopupContainer) rootView,
          layoutViewAll, layoutViewNotBackedUp, tvViewAllCheck, tvViewNotBackedUpCheck);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, if
    // layoutViewAll resolves but layoutViewNotBackedUp does not, the message carries the resource
    // name of R.id.layoutViewNotBackedUp in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
