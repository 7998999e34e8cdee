/*
 * Binds a two-button dialog layout whose LinearLayout root holds cancel and remove pressable
 * texts. inflate creates the root detached, adds it to a parent when asked, and passes it to bind.
 * bind finds tvCancel and then tvRemove and throws naming the first that is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutRemoveFromPersonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the tvCancel id with other bindings here; each binding searches only its own root, so
   * the lookups do not clash.
   */
  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvRemove;

  private LayoutRemoveFromPersonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvCancel, @NonNull PressedTextView tvRemove) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveFromPersonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element are not applied when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveFromPersonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_remove_from_person_dialog, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveFromPersonDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      PressedTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; other root types throw ClassCastException after both
      // lookups succeed.
      return new LayoutRemoveFromPersonDialogBinding((LinearLayout) rootView, tvCancel, tvRemove);
    }
    // Builds the message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
