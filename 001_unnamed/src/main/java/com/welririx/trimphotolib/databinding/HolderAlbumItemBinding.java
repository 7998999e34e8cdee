/*
 * Wraps the holder_album_item layout in an object exposing seven typed views plus the root. Each
 * inflate method builds the tree and hands its root to bind, which resolves six children by id in
 * a fixed order and throws naming the first missing one. rlContainer is not looked up: it is the
 * ConstraintLayout root itself, so it and getRoot refer to the same view.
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

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class HolderAlbumItemBinding implements RootViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RoundImageView ivImage;

  @NonNull
  public final PressedLinearLayout llDetail;

  @NonNull
  public final PressedLinearLayout llSelect;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind constructs this, passing rootView twice: as the root and as rlContainer.
   */
  private HolderAlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull RoundImageView ivImage, @NonNull PressedLinearLayout llDetail,
      @NonNull PressedLinearLayout llSelect, @NonNull ConstraintLayout rlContainer,
      @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivImage = ivImage;
    this.llDetail = llDetail;
    this.llSelect = llSelect;
    this.rlContainer = rlContainer;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the item's own root even when parent is given, so bind
    // gets the layout root; parent.addView runs only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.holder_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a null result that breaks out leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = (ImageView) ViewFinder.findView(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      // The same iv_image id is cast to another view class in other layouts; here the cast expects
      // a RoundImageView and throws if the layout holds something else.
      id = R.id.iv_image;
      RoundImageView ivImage = (RoundImageView) ViewFinder.findView(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llDetail;
      PressedLinearLayout llDetail = (PressedLinearLayout) ViewFinder.findView(id, rootView);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.llSelect;
      PressedLinearLayout llSelect = (PressedLinearLayout) ViewFinder.findView(id, rootView);
      if (llSelect == null) {
        break missingId;
      }

      // The root is reused as rlContainer without a lookup, so it cannot trigger the missing-view
      // path; a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = (TextView) ViewFinder.findView(id, rootView);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewFinder.findView(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      return new HolderAlbumItemBinding((ConstraintLayout) rootView, ivCheck, ivImage, llDetail,
          llSelect, rlContainer, tvCount, tvName);
    }
    // The message shows the failing id's resource name, for example one ending in id/tv_name if
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
