/*
 * Wraps the item_preview_album_item layout, exposing its RoundImageView cover and
 * AppCompatTextView title under a LinearLayout root. Inflation and binding are split: inflate
 * creates the view hierarchy, and bind resolves the two children by id, cover first. A binding
 * exists only when both children are present. Binding fails with a NullPointerException naming
 * whichever child is missing first.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemPreviewAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivAlbumCover;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  private ItemPreviewAlbumItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivAlbumCover, @NonNull AppCompatTextView tvAlbumTitle) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumTitle = tvAlbumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent;
    // a null parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_preview_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewAlbumItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivAlbumCover;
      RoundImageView ivAlbumCover = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; if it is not, ClassCastException is
      // thrown after the lookups have passed.
      return new ItemPreviewAlbumItemBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both children are missing, only ivAlbumCover is reported, because the block exits on the
    // first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
