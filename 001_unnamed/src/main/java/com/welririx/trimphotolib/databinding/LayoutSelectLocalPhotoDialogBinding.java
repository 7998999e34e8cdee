/*
 * Gives typed access to the local-photo selection dialog layout: a content container, a close
 * image and a setup button. inflate builds the tree and hands it to bind. bind looks up three
 * children in order and throws for the first one missing. The instance is created only after all
 * three are found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSelectLocalPhotoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Bound as an ImageView, so the layout must hold an ImageView or a subclass under this id.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final PressedTextView tvSetup;

  private LayoutSelectLocalPhotoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ImageView tvClose,
      @NonNull PressedTextView tvSetup) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvClose = tvClose;
    this.tvSetup = tvSetup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout bind received, distinct from the llContent child.
    return rootView;
  }

  @NonNull
  public static LayoutSelectLocalPhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectLocalPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout params. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_select_local_photo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectLocalPhotoDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_content;
      // Unlike the root, llContent is a looked-up child and can be missing. Order is ll_content,
      // tvClose, tvSetup, so a missing tvClose is reported even if tvSetup is also absent.
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvSetup;
      PressedTextView tvSetup = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSetup == null) {
        break missingId;
      }

      return new LayoutSelectLocalPhotoDialogBinding((LinearLayout) rootView, llContent, tvClose,
          tvSetup);
    }
    // Only a break leads here, and id holds the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
