/*
 * Binds a layout whose ConstraintLayout root holds an icon, a tips label and two pressable text
 * buttons. Inflation builds the layout detached, optionally adds it to a parent, and passes the
 * new root to bind. bind treats the root itself as clEmpty, then looks up the four children in
 * order, throwing with the resource name of the first absent one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutRecentAddEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the root is the clEmpty view, so both fields refer to it.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final PressedTextView tvBackup;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final PressedTextView tvUpload;

  private LayoutRecentAddEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull AppCompatImageView ivIcon,
      @NonNull PressedTextView tvBackup, @NonNull AppCompatTextView tvTips,
      @NonNull PressedTextView tvUpload) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.ivIcon = ivIcon;
    this.tvBackup = tvBackup;
    this.tvTips = tvTips;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentAddEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecentAddEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. Attaching happens
    // separately below, so the returned root is the inflated view, not parent.
    View root = inflater.inflate(R.layout.layout_recent_add_empty, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentAddEmptyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // clEmpty needs no lookup, because findChildViewById only searches below the root, so the
      // root is cast instead. A root that is not a ConstraintLayout throws ClassCastException
      // here, before any id check.
      ConstraintLayout clEmpty = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBackup;
      PressedTextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      PressedTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new LayoutRecentAddEmptyBinding((ConstraintLayout) rootView, clEmpty, ivIcon, tvBackup,
          tvTips, tvUpload);
    }
    // Reached after a break, with id set to the first missing child, for example R.id.tvTips when
    // ivIcon and tvBackup were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
