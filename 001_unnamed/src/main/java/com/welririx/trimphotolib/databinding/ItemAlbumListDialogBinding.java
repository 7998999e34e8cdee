/*
 * Binds the item_album_list_dialog layout, whose root is a RelativeLayout, to six typed child
 * fields: a cover image, the FrameLayout around it and four text views. The path is inflate, then
 * bind, then the private constructor. Because of that order, a binding exists only once every
 * child lookup has succeeded. The first absent ID ends bind with an exception that carries that
 * ID's resource name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.RoundSquareImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemAlbumListDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class. getRoot hands it back
   * without further casting.
   */
  private final RelativeLayout rootView;

  public final RoundSquareImageView ivAlbumCover;

  public final FrameLayout layoutAlbumCover;

  public final AppCompatTextView tvAlbumContent;

  public final AppCompatTextView tvAlbumDesc;

  public final TextView tvAlbumTitle;

  public final AppCompatTextView tvBabyTag;

  private ItemAlbumListDialogBinding(RelativeLayout rootView,
      RoundSquareImageView ivAlbumCover, FrameLayout layoutAlbumCover,
      AppCompatTextView tvAlbumContent, AppCompatTextView tvAlbumDesc,
      TextView tvAlbumTitle, AppCompatTextView tvBabyTag) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.layoutAlbumCover = layoutAlbumCover;
    this.tvAlbumContent = tvAlbumContent;
    this.tvAlbumDesc = tvAlbumDesc;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBabyTag = tvBabyTag;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemAlbumListDialogBinding inflate(LayoutInflater inflater) {
    // Creates a detached item with no parent. The caller attaches it later, for example through an
    // adapter or a dialog's setContentView.
    return inflate(inflater, null, false);
  }

  public static ItemAlbumListDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without being attached, so the method always returns the item root
    // itself. The explicit addView then attaches it only on request, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_album_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlbumListDialogBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one. After a break, id
    // therefore identifies exactly the child that was not found, and later children are never
    // looked up.
    missingId: {
      id = R.id.ivAlbumCover;
      RoundSquareImageView ivAlbumCover = (RoundSquareImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.layoutAlbumCover;
      // The FrameLayout is kept as a field as well as the image inside it. Callers can then act on
      // the container and the image separately.
      FrameLayout layoutAlbumCover = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutAlbumCover == null) {
        break missingId;
      }

      id = R.id.tvAlbumContent;
      AppCompatTextView tvAlbumContent = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumContent == null) {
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

      // Fails with ClassCastException if the root view is not a RelativeLayout, even when all six
      // children are present.
      return new ItemAlbumListDialogBinding((RelativeLayout) rootView, ivAlbumCover,
          layoutAlbumCover, tvAlbumContent, tvAlbumDesc, tvAlbumTitle, tvBabyTag);
    }
    // This String shares the block label's name without clashing, because Java keeps labels and
    // variables in separate namespaces. getResourceName turns the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
