/*
 * Holds typed references to the views of the fragment_kelin_photo_selector_album layout, whose
 * root is a LinearLayout with a done button, a finish image, two RelativeLayouts, a RecyclerView
 * and five TextViews. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or call bind directly on a root that is already inflated. bind looks
 * up each view by id in a fixed order and builds the binding only when every one is found;
 * otherwise it throws, so a binding never holds a null view.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welririx.libphoto.R;

import unnamed.ViewFinder;

public final class FragmentKelinPhotoSelectorAlbumBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so the root's declared type stays LinearLayout, matching
   * the cast in bind.
   */
  private final LinearLayout rootView;

  public final Button btnKelinPhotoSelectorDone;

  public final AppCompatImageView ivKelinPhotoSelectorFinish;

  public final RelativeLayout rlKelinPhotoSelectorAlbumName;

  public final RelativeLayout rlKelinPhotoSelectorToolbar;

  public final RecyclerView rvKelinPhotoSelectorPhotoListView;

  public final TextView tvKelinPhotoSelectorAlbumName;

  public final TextView tvKelinPhotoSelectorModifiedDate;

  public final TextView tvKelinPhotoSelectorPageTitle;

  public final TextView tvKelinPhotoSelectorPreview;

  public final TextView tvKelinPhotoSelectorReselect;

  private FragmentKelinPhotoSelectorAlbumBinding(LinearLayout rootView,
      Button btnKelinPhotoSelectorDone, AppCompatImageView ivKelinPhotoSelectorFinish,
      RelativeLayout rlKelinPhotoSelectorAlbumName,
      RelativeLayout rlKelinPhotoSelectorToolbar,
      RecyclerView rvKelinPhotoSelectorPhotoListView,
      TextView tvKelinPhotoSelectorAlbumName,
      TextView tvKelinPhotoSelectorModifiedDate,
      TextView tvKelinPhotoSelectorPageTitle,
      TextView tvKelinPhotoSelectorPreview,
      TextView tvKelinPhotoSelectorReselect) {
    this.rootView = rootView;
    this.btnKelinPhotoSelectorDone = btnKelinPhotoSelectorDone;
    this.ivKelinPhotoSelectorFinish = ivKelinPhotoSelectorFinish;
    this.rlKelinPhotoSelectorAlbumName = rlKelinPhotoSelectorAlbumName;
    this.rlKelinPhotoSelectorToolbar = rlKelinPhotoSelectorToolbar;
    this.rvKelinPhotoSelectorPhotoListView = rvKelinPhotoSelectorPhotoListView;
    this.tvKelinPhotoSelectorAlbumName = tvKelinPhotoSelectorAlbumName;
    this.tvKelinPhotoSelectorModifiedDate = tvKelinPhotoSelectorModifiedDate;
    this.tvKelinPhotoSelectorPageTitle = tvKelinPhotoSelectorPageTitle;
    this.tvKelinPhotoSelectorPreview = tvKelinPhotoSelectorPreview;
    this.tvKelinPhotoSelectorReselect = tvKelinPhotoSelectorReselect;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add it to one itself.
   */
  public static FragmentKelinPhotoSelectorAlbumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentKelinPhotoSelectorAlbumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because the parent, when given, only supplies layout
    // params for the root. Attaching is done by the addView below, so bind always receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_kelin_photo_selector_album, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException. Each
   * lookup result is cast to its declared type, so a view with the right id but a different class
   * also throws ClassCastException instead of being reported as missing.
   */
  public static FragmentKelinPhotoSelectorAlbumBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still holds the id
      // that was being searched for.
      id = R.id.btnKelinPhotoSelectorDone;
      Button btnKelinPhotoSelectorDone = (Button) ViewFinder.findView(id, rootView);
      if (btnKelinPhotoSelectorDone == null) {
        break missingId;
      }

      id = R.id.ivKelinPhotoSelectorFinish;
      AppCompatImageView ivKelinPhotoSelectorFinish = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (ivKelinPhotoSelectorFinish == null) {
        break missingId;
      }

      id = R.id.rlKelinPhotoSelectorAlbumName;
      RelativeLayout rlKelinPhotoSelectorAlbumName = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlKelinPhotoSelectorAlbumName == null) {
        break missingId;
      }

      id = R.id.rlKelinPhotoSelectorToolbar;
      RelativeLayout rlKelinPhotoSelectorToolbar = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlKelinPhotoSelectorToolbar == null) {
        break missingId;
      }

      id = R.id.rvKelinPhotoSelectorPhotoListView;
      RecyclerView rvKelinPhotoSelectorPhotoListView = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvKelinPhotoSelectorPhotoListView == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorAlbumName;
      TextView tvKelinPhotoSelectorAlbumName = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorAlbumName == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorModifiedDate;
      TextView tvKelinPhotoSelectorModifiedDate = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorModifiedDate == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorPageTitle;
      TextView tvKelinPhotoSelectorPageTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorPageTitle == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorPreview;
      TextView tvKelinPhotoSelectorPreview = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorPreview == null) {
        break missingId;
      }

      id = R.id.tvKelinPhotoSelectorReselect;
      TextView tvKelinPhotoSelectorReselect = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorReselect == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new FragmentKelinPhotoSelectorAlbumBinding((LinearLayout) rootView,
          btnKelinPhotoSelectorDone, ivKelinPhotoSelectorFinish, rlKelinPhotoSelectorAlbumName,
          rlKelinPhotoSelectorToolbar, rvKelinPhotoSelectorPhotoListView,
          tvKelinPhotoSelectorAlbumName, tvKelinPhotoSelectorModifiedDate,
          tvKelinPhotoSelectorPageTitle, tvKelinPhotoSelectorPreview, tvKelinPhotoSelectorReselect);
    }
    // Turns the failing id into its resource name so the message names the view. If a layout lacks
    // both the done button and the reselect text, only the done button is reported, because the
    // checks stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
