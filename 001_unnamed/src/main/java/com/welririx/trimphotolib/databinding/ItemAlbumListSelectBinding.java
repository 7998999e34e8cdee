/*
 * Binds the item_album_list_select layout to a root LinearLayout plus one RoundImageView and one
 * AppCompatTextView. inflate hands the new root to bind, which checks both children and returns
 * the binding. If either child is missing, bind throws a NullPointerException that names the
 * child's ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemAlbumListSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RoundImageView ivAlbumCover;

  public final AppCompatTextView tvAlbumTitle;

  private ItemAlbumListSelectBinding(LinearLayout rootView,
      RoundImageView ivAlbumCover, AppCompatTextView tvAlbumTitle) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumTitle = tvAlbumTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAlbumListSelectBinding inflate(LayoutInflater inflater) {
    // Produces an unattached item with no parent.
    return inflate(inflater, null, false);
  }

  public static ItemAlbumListSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_album_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlbumListSelectBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out leaves id at the failed lookup's ID. For example, a missing title makes the
    // message name tvAlbumTitle, while a missing cover stops the method before the title is looked
    // up.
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

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
      return new ItemAlbumListSelectBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
