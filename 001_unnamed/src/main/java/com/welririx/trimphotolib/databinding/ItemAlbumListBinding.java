/*
 * Binds the item_album_list layout and holds typed references to its root LinearLayout, one cover
 * image and four text views. Both inflate overloads inflate the layout and pass the root to bind,
 * which looks up each child by ID before it calls the private constructor. As a result, a returned
 * binding has every child field set. A layout that lacks any of the five IDs makes bind throw
 * instead of returning a partial binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.RoundSquareImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemAlbumListBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it as a LinearLayout so callers need no cast.
   */
  private final LinearLayout rootView;

  public final RoundSquareImageView ivAlbumCover;

  public final AppCompatTextView tvAlbumDesc;

  public final TextView tvAlbumTitle;

  public final AppCompatTextView tvBabyTag;

  public final AppCompatTextView tvShared;

  private ItemAlbumListBinding(LinearLayout rootView,
      RoundSquareImageView ivAlbumCover, AppCompatTextView tvAlbumDesc,
      TextView tvAlbumTitle, AppCompatTextView tvBabyTag,
      AppCompatTextView tvShared) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumDesc = tvAlbumDesc;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBabyTag = tvBabyTag;
    this.tvShared = tvShared;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAlbumListBinding inflate(LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflated root has no parent to supply layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static ItemAlbumListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView by hand still returns the item
    // root rather than the parent. If attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlbumListBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block, so the return is skipped and control reaches the
    // throw with id still holding the ID just tried. For example, if ivAlbumCover is found but
    // tvAlbumDesc is not, the exception names tvAlbumDesc.
    missingId: {
      id = R.id.ivAlbumCover;
      RoundSquareImageView ivAlbumCover = (RoundSquareImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tvAlbumDesc;
      AppCompatTextView tvAlbumDesc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumDesc == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      TextView tvAlbumTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvBabyTag;
      AppCompatTextView tvBabyTag = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBabyTag == null) {
        break missingId;
      }

      id = R.id.tvShared;
      AppCompatTextView tvShared = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvShared == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayout. That check happens
      // only after all five children were found.
      return new ItemAlbumListBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumDesc,
          tvAlbumTitle, tvBabyTag, tvShared);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
