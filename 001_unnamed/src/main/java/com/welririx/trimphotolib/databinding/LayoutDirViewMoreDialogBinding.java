/*
 * Gives typed access to sixteen child views of the layout_dir_view_more_dialog tree, whose root is
 * a LinearLayout; among them are a Flow helper, four skinned image views and five pressed rows.
 * inflate builds the tree and passes it to bind. bind resolves every child by id in a fixed order
 * and only then calls the private constructor, so a binding either has all fields non-null or is
 * never created.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutDirViewMoreDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout. bind casts the inflated root to this type, so the layout's root must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Flow flow;

  /**
   * image1 to image4 are four separate views with separate ids. None of them is optional, so a
   * tree with fewer of these ids fails in bind.
   */
  @NonNull
  public final SkinPlaceHolderImageView image1;

  @NonNull
  public final SkinPlaceHolderImageView image2;

  @NonNull
  public final SkinPlaceHolderImageView image3;

  @NonNull
  public final SkinPlaceHolderImageView image4;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final PressedLinearLayout llChangeDirPoster;

  @NonNull
  public final PressedLinearLayout llCopyTo;

  @NonNull
  public final PressedLinearLayout llDelete;

  @NonNull
  public final PressedLinearLayout llMoveTo;

  @NonNull
  public final PressedLinearLayout llRename;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvDirName;

  @NonNull
  public final AppCompatTextView tvPicCount;

  private LayoutDirViewMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull Flow flow,
      @NonNull SkinPlaceHolderImageView image1, @NonNull SkinPlaceHolderImageView image2,
      @NonNull SkinPlaceHolderImageView image3, @NonNull SkinPlaceHolderImageView image4,
      @NonNull AppCompatImageView ivCheck, @NonNull ConstraintLayout layoutContainer,
      @NonNull PressedLinearLayout llChangeDirPoster, @NonNull PressedLinearLayout llCopyTo,
      @NonNull PressedLinearLayout llDelete, @NonNull PressedLinearLayout llMoveTo,
      @NonNull PressedLinearLayout llRename, @NonNull LinearLayout llTitle,
      @NonNull AppCompatTextView tvClose, @NonNull AppCompatTextView tvDirName,
      @NonNull AppCompatTextView tvPicCount) {
    this.rootView = rootView;
    this.flow = flow;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.ivCheck = ivCheck;
    this.layoutContainer = layoutContainer;
    this.llChangeDirPoster = llChangeDirPoster;
    this.llCopyTo = llCopyTo;
    this.llDelete = llDelete;
    this.llMoveTo = llMoveTo;
    this.llRename = llRename;
    this.llTitle = llTitle;
    this.tvClose = tvClose;
    this.tvDirName = tvDirName;
    this.tvPicCount = tvPicCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirViewMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirViewMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, so the inflater never adds the root itself.
    // attachToParent is honored by the addView below, which assumes parent is non-null whenever
    // the flag is true.
    View root = inflater.inflate(R.layout.layout_dir_view_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirViewMoreDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      // Each lookup assigns id before calling ViewFinder.find. That is what lets the exception
      // name the view whose lookup returned null.
      id = R.id.flow;
      Flow flow = (Flow) ViewFinder.find(id, rootView);
      if (flow == null) {
        break missingId;
      }

      id = R.id.image1;
      SkinPlaceHolderImageView image1 = (SkinPlaceHolderImageView) ViewFinder.find(id, rootView);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      SkinPlaceHolderImageView image2 = (SkinPlaceHolderImageView) ViewFinder.find(id, rootView);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      SkinPlaceHolderImageView image3 = (SkinPlaceHolderImageView) ViewFinder.find(id, rootView);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      SkinPlaceHolderImageView image4 = (SkinPlaceHolderImageView) ViewFinder.find(id, rootView);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      // Found by id like the other children, unlike the empty and error bindings, where the
      // container field is the root itself.
      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.llChangeDirPoster;
      PressedLinearLayout llChangeDirPoster = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llChangeDirPoster == null) {
        break missingId;
      }

      id = R.id.llCopyTo;
      PressedLinearLayout llCopyTo = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llCopyTo == null) {
        break missingId;
      }

      id = R.id.llDelete;
      PressedLinearLayout llDelete = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llMoveTo;
      PressedLinearLayout llMoveTo = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llMoveTo == null) {
        break missingId;
      }

      id = R.id.llRename;
      PressedLinearLayout llRename = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = (LinearLayout) ViewFinder.find(id, rootView);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDirName;
      AppCompatTextView tvDirName = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvDirName == null) {
        break missingId;
      }

      id = R.id.tvPicCount;
      AppCompatTextView tvPicCount = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvPicCount == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all sixteen lookups succeed. So a missing child is
      // reported before a wrong root type could surface as ClassCastException.
      return new LayoutDirViewMoreDialogBinding((LinearLayout) rootView, flow, image1, image2,
              image3, image4, ivCheck, layoutContainer, llChangeDirPoster, llCopyTo, llDelete,
              llMoveTo, llRename, llTitle, tvClose, tvDirName, tvPicCount);
    }
    // Example: if llDelete is absent, the block breaks with id equal to R.id.llDelete.
    // getResourceName turns that id into its full package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
