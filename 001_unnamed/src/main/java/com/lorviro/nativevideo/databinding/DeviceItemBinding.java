/*
 * Gives typed access to five views of R.layout.device_item under a ConstraintLayout root. inflate
 * produces the tree and passes it to bind. bind resolves tvConnected, tvDeviceName, tvLastUsed,
 * tvPIP and tv_right_tag in that order, and the private constructor runs only after all of them
 * are non-null. A missing view stops bind with a NullPointerException naming that view's resource.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewFinder;
import unnamed.ViewBindingBase;

public final class DeviceItemBinding implements ViewBindingBase {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvConnected;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvLastUsed;

  @NonNull
  public final PressedTextView tvPIP;

  /**
   * A FrameLayout, not a text view: bind casts the view under R.id.tv_right_tag to FrameLayout, so
   * the layout element must be a FrameLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout tvRightTag;

  /**
   * Private so that only bind creates instances, after its null checks. The first three text-view
   * parameters share one type, so their order must match the call in bind, because a swap would
   * still compile.
   */
  private DeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvConnected, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvLastUsed, @NonNull PressedTextView tvPIP,
      @NonNull FrameLayout tvRightTag) {
    this.rootView = rootView;
    this.tvConnected = tvConnected;
    this.tvDeviceName = tvDeviceName;
    this.tvLastUsed = tvLastUsed;
    this.tvPIP = tvPIP;
    this.tvRightTag = tvRightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView. Passing false to the
    // inflater keeps the returned View as the layout's root, so bind can cast it.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The IDs use two naming styles (tvConnected and tv_right_tag). Each constant must match the
    // layout exactly, or that lookup comes back null and bind throws with id set to it.
    missingId: {
      id = R.id.tvConnected;
      AppCompatTextView tvConnected = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvConnected == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      AppCompatTextView tvDeviceName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLastUsed;
      AppCompatTextView tvLastUsed = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLastUsed == null) {
        break missingId;
      }

      id = R.id.tvPIP;
      PressedTextView tvPIP = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPIP == null) {
        break missingId;
      }

      id = R.id.tv_right_tag;
      FrameLayout tvRightTag = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (tvRightTag == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new DeviceItemBinding((ConstraintLayout) rootView, tvConnected, tvDeviceName,
          tvLastUsed, tvPIP, tvRightTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
