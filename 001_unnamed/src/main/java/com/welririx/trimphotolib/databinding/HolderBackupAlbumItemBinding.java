/*
 * Gives typed access to the cover image, two text views and a check image in the
 * holder_backup_album_item layout, whose root is a FrameLayout. inflate creates the tree and
 * passes its root to bind; bind resolves the four children by id and throws naming the first
 * missing one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

/**
 * Each public field is set once in the constructor and never reassigned.
 */
public final class HolderBackupAlbumItemBinding implements RootViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final AppCompatTextView tvAlbumCount;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatImageView tvCheck;

  /**
   * Called only by bind once all four lookups have returned views.
   */
  private HolderBackupAlbumItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivCover, @NonNull AppCompatTextView tvAlbumCount,
      @NonNull AppCompatTextView tvAlbumName, @NonNull AppCompatImageView tvCheck) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBackupAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent yields a root with no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBackupAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the item root rather than parent; parent still supplies
    // layout params when non-null, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.holder_backup_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBackupAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so when one returns null the block exits with id naming
    // that view.
    missingId: {
      id = R.id.ivCover;
      RoundImageView ivCover = (RoundImageView) ViewFinder.findView(id, rootView);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAlbumCount;
      AppCompatTextView tvAlbumCount = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      AppCompatTextView tvAlbumName = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      // The cast expects an AppCompatImageView for the tvCheck id and throws ClassCastException if
      // the layout declares another type.
      AppCompatImageView tvCheck = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (tvCheck == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw.
      return new HolderBackupAlbumItemBinding((FrameLayout) rootView, ivCover, tvAlbumCount,
          tvAlbumName, tvCheck);
    }
    // The exception message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
