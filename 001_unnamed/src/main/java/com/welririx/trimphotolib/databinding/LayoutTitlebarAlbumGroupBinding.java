/*
 * Binds the album-group title bar: a LinearLayout root with four required PressedTextView buttons.
 * inflate builds layout_titlebar_album_group and delegates to bind. bind resolves the buttons one
 * by one and either returns a holder with all four set or throws for the first one that is
 * missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTitlebarAlbumGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvAddPhoto;

  @NonNull
  public final PressedTextView tvAlbumSetting;

  @NonNull
  public final PressedTextView tvMore;

  @NonNull
  public final PressedTextView tvSearchPhoto;

  private LayoutTitlebarAlbumGroupBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvAddPhoto, @NonNull PressedTextView tvAlbumSetting,
      @NonNull PressedTextView tvMore, @NonNull PressedTextView tvSearchPhoto) {
    this.rootView = rootView;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAlbumSetting = tvAlbumSetting;
    this.tvMore = tvMore;
    this.tvSearchPhoto = tvSearchPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarAlbumGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarAlbumGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; attaching separately keeps the
    // returned view the inflated root.
    View root = inflater.inflate(R.layout.layout_titlebar_album_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarAlbumGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order add, setting, more, search. If tvMore is missing, the block
      // breaks with id set to tvMore, and the views already found for add and setting are
      // discarded.
      id = R.id.tvAddPhoto;
      PressedTextView tvAddPhoto = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvAlbumSetting;
      PressedTextView tvAlbumSetting = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumSetting == null) {
        break missingId;
      }

      id = R.id.tvMore;
      PressedTextView tvMore = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSearchPhoto;
      PressedTextView tvSearchPhoto = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSearchPhoto == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new LayoutTitlebarAlbumGroupBinding((LinearLayout) rootView, tvAddPhoto,
          tvAlbumSetting, tvMore, tvSearchPhoto);
    }
    // getResourceName gives the package-qualified form, so the message ends with something like
    // ":id/tvMore" rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
