/*
 * Binds the item_dir_view layout to eight typed children under a LinearLayout root. These are a
 * ConstraintLayout Flow helper, four SkinPlaceHolderImageView images, a check image, a
 * ConstraintLayout container and a file-name text. inflate creates the root, attaches it only on
 * request and passes it to bind. bind resolves the eight IDs one at a time and constructs the
 * binding only if each is present. The first missing ID aborts with an exception giving its
 * resource name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemDirViewBinding implements ViewBinding {
  /**
   * Only exposed through getRoot, typed to match bind's LinearLayout cast.
   */
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout helper kept as a field alongside the views inside layoutContainer.
   */
  public final Flow flow;

  /**
   * The four images are separate fields with the same type. Code that fills them by position must
   * keep image1 through image4 in order.
   */
  public final SkinPlaceHolderImageView image1;

  public final SkinPlaceHolderImageView image2;

  public final SkinPlaceHolderImageView image3;

  public final SkinPlaceHolderImageView image4;

  public final AppCompatImageView ivCheck;

  public final ConstraintLayout layoutContainer;

  public final AppCompatTextView tvFileName;

  private ItemDirViewBinding(LinearLayout rootView, Flow flow,
      SkinPlaceHolderImageView image1, SkinPlaceHolderImageView image2,
      SkinPlaceHolderImageView image3, SkinPlaceHolderImageView image4,
      AppCompatImageView ivCheck, ConstraintLayout layoutContainer,
      AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.flow = flow;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.ivCheck = ivCheck;
    this.layoutContainer = layoutContainer;
    this.tvFileName = tvFileName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDirViewBinding inflate(LayoutInflater inflater) {
    // Gives an unattached item whose root has no parent.
    return inflate(inflater, null, false);
  }

  public static ItemDirViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the item root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_dir_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDirViewBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Eight lookups share this one exit. For example, if flow and image1 are found but image2 is
    // missing, id holds R.id.image2 at the break, and image3 onward are never looked up.
    missingId: {
      id = R.id.flow;
      // Each cast assumes the view with that ID has the named class. A mismatch throws
      // ClassCastException instead of the missing-view exception.
      Flow flow = (Flow) ViewFinder.findChildViewById(id, rootView);
      if (flow == null) {
        break missingId;
      }

      id = R.id.image1;
      SkinPlaceHolderImageView image1 = (SkinPlaceHolderImageView) ViewFinder.findChildViewById(id, rootView);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      SkinPlaceHolderImageView image2 = (SkinPlaceHolderImageView) ViewFinder.findChildViewById(id, rootView);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      SkinPlaceHolderImageView image3 = (SkinPlaceHolderImageView) ViewFinder.findChildViewById(id, rootView);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      SkinPlaceHolderImageView image4 = (SkinPlaceHolderImageView) ViewFinder.findChildViewById(id, rootView);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFileName == null) {
        break missingId;
      }

      // All eight references are non-null at this point. The root cast requires a LinearLayout.
      return new ItemDirViewBinding((LinearLayout) rootView, flow, image1, image2, image3, image4,
          ivCheck, layoutContainer, tvFileName);
    }
    // getResourceName converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
