/*
 * Binds the directory-add dialog layout, a LinearLayout root holding two DialogItem rows, llNewDir
 * and llUploadToDir. inflate creates the root detached, optionally attaches it, and delegates to
 * bind, which throws if either row is missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.DialogItem;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutDirAddDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * DialogItem is a custom view; the cast in bind throws ClassCastException if the layout uses a
   * different class for this ID.
   */
  @NonNull
  public final DialogItem llNewDir;

  @NonNull
  public final DialogItem llUploadToDir;

  private LayoutDirAddDialogBinding(@NonNull LinearLayout rootView, @NonNull DialogItem llNewDir,
      @NonNull DialogItem llUploadToDir) {
    this.rootView = rootView;
    this.llNewDir = llNewDir;
    this.llUploadToDir = llUploadToDir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done manually below.
    View root = inflater.inflate(R.layout.layout_dir_add_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirAddDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // llNewDir is checked before llUploadToDir, so if both are missing only llNewDir is reported.
    missingId: {
      id = R.id.llNewDir;
      DialogItem llNewDir = (DialogItem) ViewFinder.findChildViewById(id, rootView);
      if (llNewDir == null) {
        break missingId;
      }

      id = R.id.llUploadToDir;
      DialogItem llUploadToDir = (DialogItem) ViewFinder.findChildViewById(id, rootView);
      if (llUploadToDir == null) {
        break missingId;
      }

      // Both rows were found; the root must be a LinearLayout for the cast to succeed.
      return new LayoutDirAddDialogBinding((LinearLayout) rootView, llNewDir, llUploadToDir);
    }
    // Builds the error from the resource name of whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
