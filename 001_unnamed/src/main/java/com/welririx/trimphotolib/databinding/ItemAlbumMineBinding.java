/*
 * Binds the item_album_mine layout: a LinearLayout root with a cover image and three text views.
 * inflate and bind share one path. Inflation yields a detached root, which is attached only when
 * asked and then handed to bind. bind resolves each child in declaration order and builds the
 * binding only when none is null. Otherwise it throws, naming the first ID it could not find.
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

public final class ItemAlbumMineBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as LinearLayout to match the cast in bind.
   */
  private final LinearLayout rootView;

  public final RoundSquareImageView ivAlbumCover;

  public final AppCompatTextView tvAlbumDesc;

  public final TextView tvAlbumTitle;

  public final AppCompatTextView tvBabyTag;

  private ItemAlbumMineBinding(LinearLayout rootView,
      RoundSquareImageView ivAlbumCover, AppCompatTextView tvAlbumDesc,
      TextView tvAlbumTitle, AppCompatTextView tvBabyTag) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumDesc = tvAlbumDesc;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvBabyTag = tvBabyTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAlbumMineBinding inflate(LayoutInflater inflater) {
    // Skips attachment; the returned root has no parent view.
    return inflate(inflater, null, false);
  }

  public static ItemAlbumMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so attaching is left to the explicit addView
    // below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlbumMineBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block turns any missing child into a single exit path. For instance, if only
    // tvBabyTag is absent, the first three lookups succeed and the break leaves id equal to
    // R.id.tvBabyTag for the message.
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

      // This is reached only when all four lookups returned non-null. The root cast throws
      // ClassCastException for a non-LinearLayout root.
      return new ItemAlbumMineBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumDesc,
          tvAlbumTitle, tvBabyTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
