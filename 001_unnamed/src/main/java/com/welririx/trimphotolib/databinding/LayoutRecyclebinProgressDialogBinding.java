/*
 * Binds a progress dialog layout: a LinearLayout root with a ProgressBar, a progress label and a
 * pressable cancel text. The layout is inflated detached, attached to a parent only on request,
 * and bound through bind. bind finds the three children in order and throws with the name of the
 * first one that is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutRecyclebinProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named seekBar and found under seek_bar, but typed as a plain ProgressBar, unlike the
   * SmoothSeekBar bound to the same id in the video preview binding; only ProgressBar methods are
   * available.
   */
  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvProgress;

  private LayoutRecyclebinProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar seekBar, @NonNull PressedTextView tvCancel,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvCancel = tvCancel;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclebinProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclebinProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recyclebin_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclebinProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.seek_bar;
      ProgressBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a LinearLayout; any other type throws
      // ClassCastException after all lookups succeed.
      return new LayoutRecyclebinProgressDialogBinding((LinearLayout) rootView, seekBar, tvCancel,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
