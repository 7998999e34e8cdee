/*
 * Binds the item_album_tome layout, a LinearLayout root, to six typed children. These are a cover
 * image, a header of the project's NoPaddingTextView class, a tip text and three further text
 * views. Inflation leads into bind, which resolves the six IDs in order and builds the binding
 * only when all are found. The first missing child ends bind with a NullPointerException naming
 * its resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.NoPaddingTextView;
import com.welririx.trimphotolib.views.RoundSquareImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemAlbumTomeBinding implements ViewBinding {
  /**
   * Holds the view that getRoot returns, already cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final RoundSquareImageView ivAlbumCover;

  public final AppCompatTextView tvAlbumDesc;

  public final TextView tvAlbumTitle;

  public final AppCompatTextView tvBabyTag;

  /**
   * Typed as NoPaddingTextView, so bind's cast fails if the view under R.id.tvHeader is a
   * different class.
   */
  public final NoPaddingTextView tvHeader;

  public final AppCompatTextView tvTip;

  private ItemAlbumTomeBinding(LinearLayout rootView,
      RoundSquareImageView ivAlbumCover, AppCompatTextView tvAlbumDesc,
      TextView tvAlbumTitle, AppCompatTextView tvBabyTag,
      NoPaddingTextView tvHeader, AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumDesc = tvAlbumDesc;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBabyTag = tvBabyTag;
    this.tvHeader = tvHeader;
    this.tvTip = tvTip;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAlbumTomeBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the item is returned free-standing.
    return inflate(inflater, null, false);
  }

  public static ItemAlbumTomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the explicit addView below. Calling with attachToParent true
    // and a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_album_tome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlbumTomeBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks to the code after this block, carrying the current id. With six
    // lookups, a missing tvTip is found only after the other five succeed, and the message then
    // names tvTip.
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

      id = R.id.tvHeader;
      // A view with this ID that is not a NoPaddingTextView throws ClassCastException rather than
      // the missing-view exception.
      NoPaddingTextView tvHeader = (NoPaddingTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // Constructed only after all six null checks pass. The root itself must be a LinearLayout
      // for the cast to succeed.
      return new ItemAlbumTomeBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumDesc,
          tvAlbumTitle, tvBabyTag, tvHeader, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
