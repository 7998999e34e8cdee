/*
 * Binds the layout_media_detail_device_info layout, whose root is a ConstraintLayout, and exposes
 * that root twice, as rootView and as layoutDevice. It also exposes three child views found by ID.
 * Both inflate overloads end in bind, which runs the three lookups in order and throws a
 * NullPointerException naming the first missing ID.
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

public final class LayoutMediaDetailDeviceInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layoutDevice;

  public final AppCompatTextView tvDeviceParams;

  public final PressedTextView tvDevicesIcon;

  public final AppCompatTextView tvDevicesName;

  private LayoutMediaDetailDeviceInfoBinding(ConstraintLayout rootView,
      ConstraintLayout layoutDevice, AppCompatTextView tvDeviceParams, PressedTextView tvDevicesIcon,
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

  /**
   * This overload uses no parent, so the view gets no layout params from a container and is not
   * attached.
   */
  public static LayoutMediaDetailDeviceInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMediaDetailDeviceInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned rather than parent.
    // parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_media_detail_device_info, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException. The
    // one-argument overload never passes that combination.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMediaDetailDeviceInfoBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself serves as layoutDevice, with no lookup. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before any ID is checked.
      ConstraintLayout layoutDevice = (ConstraintLayout) rootView;

      id = R.id.tvDeviceParams;
      AppCompatTextView tvDeviceParams = ViewFinder.findView(id,rootView);
      if (tvDeviceParams == null) {
        break missingId;
      }

      id = R.id.tvDevicesIcon;
      PressedTextView tvDevicesIcon = ViewFinder.findView(id,rootView);
      if (tvDevicesIcon == null) {
        break missingId;
      }

      id = R.id.tvDevicesName;
      AppCompatTextView tvDevicesName = ViewFinder.findView(id,rootView);
      if (tvDevicesName == null) {
        break missingId;
      }

      return new LayoutMediaDetailDeviceInfoBinding((ConstraintLayout) rootView, layoutDevice,
          tvDeviceParams, tvDevicesIcon, tvDevicesName);
    }
    // Builds a message such as one ending in id/tvDevicesIcon, naming the first lookup in order
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
