/*
 * Gives typed access to a check image and two text views in the holder_backup_source_header_item
 * layout. inflate builds the tree and passes its root to bind, which looks up each child by id in
 * order and throws naming the first one that is missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class HolderBackupSourceHeaderItemBinding implements RootViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind with all three views present.
   */
  private HolderBackupSourceHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBackupSourceHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBackupSourceHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false returns the layout root for bind; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.holder_backup_source_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBackupSourceHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so the message names the view whose lookup first returned
    // null.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = (ImageView) ViewFinder.findView(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewFinder.findView(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HolderBackupSourceHeaderItemBinding((ConstraintLayout) rootView, ivCheck, tvDate,
          tvTitle);
    }
    // Builds the message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
