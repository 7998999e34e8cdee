/*
 * Binds the no-storage-access layout: a ConstraintLayout root that also serves as errorView, a
 * changeBackupTarget text view, an icon and a tips text. The inflate overloads inflate the layout
 * and pass the root to bind. bind finds the three children by id in order and throws a
 * NullPointerException naming the first missing id. The shape matches the network-error bindings,
 * except that changeBackupTarget stands where the retry view does there.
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

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutNoStorageAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressedTextView changeBackupTarget;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTips;

  private LayoutNoStorageAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedTextView changeBackupTarget, @NonNull ConstraintLayout errorView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.changeBackupTarget = changeBackupTarget;
    this.errorView = errorView;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoStorageAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoStorageAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. If attachToParent is true, the addView below
    // attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_no_storage_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoStorageAccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // The first lookup comes before the root cast. A missing changeBackupTarget is reported by
      // name even when the root is not a ConstraintLayout.
      id = R.id.changeBackupTarget;
      PressedTextView changeBackupTarget = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (changeBackupTarget == null) {
        break missingId;
      }

      // errorView is the root itself, not a child. id keeps R.id.changeBackupTarget here, and a
      // root of the wrong type throws a ClassCastException at this cast.
      ConstraintLayout errorView = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      // rootView and errorView are passed as the same object, so the two fields alias one view.
      return new LayoutNoStorageAccessBinding((ConstraintLayout) rootView, changeBackupTarget,
          errorView, ivIcon, tvTips);
    }
    // For example, with changeBackupTarget and ivIcon found but tvTips absent, id holds
    // R.id.tvTips and the message names tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
