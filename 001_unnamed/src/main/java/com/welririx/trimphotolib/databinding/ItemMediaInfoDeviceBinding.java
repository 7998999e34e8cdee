/*
 * Gives typed access to the root and three child views of the item_media_info_device layout. The
 * inflate overloads inflate the layout and pass the view to bind. bind casts the root, looks up
 * each child in turn, and builds the immutable binding only when every lookup succeeds. Otherwise
 * it throws with the name of the first missing ID.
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

public final class ItemMediaInfoDeviceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This refers to the root itself, not a separate child, so it and getRoot() return the same
   * view.
   */
  public final ConstraintLayout layoutDevice;

  public final AppCompatTextView tvDeviceParams;

  public final PressedTextView tvDevicesIcon;

  public final AppCompatTextView tvDevicesName;

  private ItemMediaInfoDeviceBinding(ConstraintLayout rootView, ConstraintLayout layoutDevice,
      AppCompatTextView tvDeviceParams, PressedTextView tvDevicesIcon,
      AppCompatTextView tvDevicesName) {
    this.rootView = rootView;
    this.layoutDevice = layoutDevice;
    this.tvDeviceParams = tvDeviceParams;
    this.tvDevicesIcon = tvDevicesIcon;
    this.tvDevicesName = tvDevicesName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMediaInfoDeviceBinding inflate(LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ItemMediaInfoDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached, so the parent can still supply layout params, and is then
    // added by hand. attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.item_media_info_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMediaInfoDeviceBinding bind(View rootView) {
    int id;
    // Each null lookup breaks here, leaving id on the failed ID for the error message. For
    // example, if tvDevicesIcon is absent, the message names tvDevicesIcon and tvDevicesName is
    // never searched.
    missingId: {
      // Casting first means a root of the wrong type throws ClassCastException before any child is
      // searched.
      ConstraintLayout layoutDevice = (ConstraintLayout) rootView;
      id = R.id.tvDeviceParams;
      AppCompatTextView tvDeviceParams = ViewFinder.findChildViewById(id, rootView);
      if (tvDeviceParams == null) {
        break missingId;
      }

      id = R.id.tvDevicesIcon;
      PressedTextView tvDevicesIcon = ViewFinder.findChildViewById(id, rootView);
      if (tvDevicesIcon == null) {
        break missingId;
      }

      id = R.id.tvDevicesName;
      AppCompatTextView tvDevicesName = ViewFinder.findChildViewById(id, rootView);
      if (tvDevicesName == null) {
        break missingId;
      }

      return new ItemMediaInfoDeviceBinding((ConstraintLayout) rootView, layoutDevice, tvDeviceParams,
          tvDevicesIcon, tvDevicesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
