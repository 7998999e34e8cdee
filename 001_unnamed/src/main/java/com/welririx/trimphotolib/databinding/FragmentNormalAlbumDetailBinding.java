/*
 * Gives typed access to the views of the album detail layout, so callers can read each child as a
 * field instead of looking it up by ID. Both inflate overloads build the view tree from
 * R.layout.fragment_normal_album_detail and pass its root to bind. bind resolves thirty children
 * by ID and hands them to the private constructor, which stores them in final fields. A binding is
 * returned only when every child is found; otherwise bind throws with the name of the first absent
 * ID, so no field of a returned instance is null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.album.views.AlbumDetailOperationView;
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView;
import com.welririx.trimphotolib.views.NoPaddingTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * that keeps the non-null guarantee on every field.
 */
public final class FragmentNormalAlbumDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type fixes the rule that the layout's top-level
   * view must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public fields are set once in the constructor and never change, so a binding stays tied to
   * the one view tree it was built from; inflating again produces new views and needs a new
   * binding.
   */
  @NonNull
  public final LinearLayout addPhoto;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout hadAddPerm;

  @NonNull
  public final AppCompatTextView icon;

  @NonNull
  public final SkinPlaceHolderImageView ivAlbumCover;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final AlbumDetailOperationView layoutBottomOperation;

  @NonNull
  public final LinearLayout layoutSettingCondition;

  @NonNull
  public final PressedLinearLayout layoutSort;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llGrants;

  @NonNull
  public final PressedLinearLayout llShare;

  @NonNull
  public final RecyclerView mRvAlbum;

  @NonNull
  public final LinearLayout noAddPerm;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final AppCompatTextView tvAlbumDesc;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  @NonNull
  public final NoPaddingTextView tvFour;

  @NonNull
  public final NoPaddingTextView tvMore;

  @NonNull
  public final NoPaddingTextView tvOne;

  @NonNull
  public final AppCompatTextView tvOpen;

  @NonNull
  public final AppCompatTextView tvPhotoCount;

  @NonNull
  public final AppCompatTextView tvPhotoGroup;

  @NonNull
  public final PressedTextView tvSequence;

  @NonNull
  public final AppCompatTextView tvSortType;

  @NonNull
  public final NoPaddingTextView tvThree;

  @NonNull
  public final NoPaddingTextView tvTwo;

  @NonNull
  public final AppCompatTextView tvVideoCount;

  @NonNull
  public final AppCompatTextView tvVideoGroup;

  /**
   * Only copies references: it does no lookup or checking of its own and relies on bind to supply
   * thirty-one non-null views in this exact parameter order.
   */
  private FragmentNormalAlbumDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addPhoto, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout hadAddPerm, @NonNull AppCompatTextView icon,
      @NonNull SkinPlaceHolderImageView ivAlbumCover, @NonNull ImageView ivEmpty,
      @NonNull AlbumDetailOperationView layoutBottomOperation,
      @NonNull LinearLayout layoutSettingCondition, @NonNull PressedLinearLayout layoutSort,
      @NonNull FrameLayout llContent, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llGrants,
      @NonNull PressedLinearLayout llShare, @NonNull RecyclerView mRvAlbum,
      @NonNull LinearLayout noAddPerm, @NonNull SmartRefreshLayout refreshView,
      @NonNull AppCompatTextView tvAlbumDesc, @NonNull AppCompatTextView tvAlbumTitle,
      @NonNull NoPaddingTextView tvFour, @NonNull NoPaddingTextView tvMore,
      @NonNull NoPaddingTextView tvOne, @NonNull AppCompatTextView tvOpen,
      @NonNull AppCompatTextView tvPhotoCount, @NonNull AppCompatTextView tvPhotoGroup,
      @NonNull PressedTextView tvSequence, @NonNull AppCompatTextView tvSortType,
      @NonNull NoPaddingTextView tvThree, @NonNull NoPaddingTextView tvTwo,
      @NonNull AppCompatTextView tvVideoCount, @NonNull AppCompatTextView tvVideoGroup) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.appBar = appBar;
    this.hadAddPerm = hadAddPerm;
    this.icon = icon;
    this.ivAlbumCover = ivAlbumCover;
    this.ivEmpty = ivEmpty;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutSettingCondition = layoutSettingCondition;
    this.layoutSort = layoutSort;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.llGrants = llGrants;
    this.llShare = llShare;
    this.mRvAlbum = mRvAlbum;
    this.noAddPerm = noAddPerm;
    this.refreshView = refreshView;
    this.tvAlbumDesc = tvAlbumDesc;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvFour = tvFour;
    this.tvMore = tvMore;
    this.tvOne = tvOne;
    this.tvOpen = tvOpen;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPhotoGroup = tvPhotoGroup;
    this.tvSequence = tvSequence;
    this.tvSortType = tvSortType;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoGroup = tvVideoGroup;
  }

  /**
   * Returns the same view that was passed to bind, typed as CoordinatorLayout; this is the view to
   * attach or hand to a host, not any of the child fields.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from, so the layout_*
   * attributes on the XML root are ignored; use the three-argument form when those attributes
   * matter.
   */
  @NonNull
  public static FragmentNormalAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. The parent,
    // when given, only supplies layout params here; attaching is done by addView below, so root
    // stays the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_normal_album_detail, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView fails
    // with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a failed lookup throws while the new tree is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNormalAlbumDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, past the
    // return. id is assigned before each lookup so that, after a break, it still holds the ID that
    // failed.
    missingId: {
      id = R.id.addPhoto;
      LinearLayout addPhoto = ViewFinder.findChildViewById(id, rootView);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewFinder.findChildViewById(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.hadAddPerm;
      LinearLayout hadAddPerm = ViewFinder.findChildViewById(id, rootView);
      if (hadAddPerm == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatTextView icon = ViewFinder.findChildViewById(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivAlbumCover;
      SkinPlaceHolderImageView ivAlbumCover = ViewFinder.findChildViewById(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      // The XML IDs iv_empty and ll_empty are snake case while their fields are camel case; search
      // the layout for these spellings when renaming.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewFinder.findChildViewById(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      AlbumDetailOperationView layoutBottomOperation = ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutSettingCondition;
      LinearLayout layoutSettingCondition = ViewFinder.findChildViewById(id, rootView);
      if (layoutSettingCondition == null) {
        break missingId;
      }

      id = R.id.layoutSort;
      PressedLinearLayout layoutSort = ViewFinder.findChildViewById(id, rootView);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.llContent;
      FrameLayout llContent = ViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewFinder.findChildViewById(id, rootView);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llGrants;
      LinearLayout llGrants = ViewFinder.findChildViewById(id, rootView);
      if (llGrants == null) {
        break missingId;
      }

      id = R.id.llShare;
      PressedLinearLayout llShare = ViewFinder.findChildViewById(id, rootView);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.mRvAlbum;
      RecyclerView mRvAlbum = ViewFinder.findChildViewById(id, rootView);
      if (mRvAlbum == null) {
        break missingId;
      }

      id = R.id.noAddPerm;
      LinearLayout noAddPerm = ViewFinder.findChildViewById(id, rootView);
      if (noAddPerm == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SmartRefreshLayout refreshView = ViewFinder.findChildViewById(id, rootView);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.tvAlbumDesc;
      AppCompatTextView tvAlbumDesc = ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumDesc == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvFour;
      NoPaddingTextView tvFour = ViewFinder.findChildViewById(id, rootView);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvMore;
      NoPaddingTextView tvMore = ViewFinder.findChildViewById(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvOne;
      NoPaddingTextView tvOne = ViewFinder.findChildViewById(id, rootView);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      AppCompatTextView tvOpen = ViewFinder.findChildViewById(id, rootView);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      AppCompatTextView tvPhotoCount = ViewFinder.findChildViewById(id, rootView);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvPhotoGroup;
      AppCompatTextView tvPhotoGroup = ViewFinder.findChildViewById(id, rootView);
      if (tvPhotoGroup == null) {
        break missingId;
      }

      id = R.id.tvSequence;
      PressedTextView tvSequence = ViewFinder.findChildViewById(id, rootView);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.tvSortType;
      AppCompatTextView tvSortType = ViewFinder.findChildViewById(id, rootView);
      if (tvSortType == null) {
        break missingId;
      }

      id = R.id.tvThree;
      NoPaddingTextView tvThree = ViewFinder.findChildViewById(id, rootView);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      NoPaddingTextView tvTwo = ViewFinder.findChildViewById(id, rootView);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      AppCompatTextView tvVideoCount = ViewFinder.findChildViewById(id, rootView);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tvVideoGroup;
      AppCompatTextView tvVideoGroup = ViewFinder.findChildViewById(id, rootView);
      if (tvVideoGroup == null) {
        break missingId;
      }

      // Every local is non-null here. The cast runs only after all thirty children were found, so
      // a root of another class passes every lookup and then fails with a ClassCastException
      // rather than the missing-view message.
      return new FragmentNormalAlbumDetailBinding((CoordinatorLayout) rootView, addPhoto, appBar,
          hadAddPerm, icon, ivAlbumCover, ivEmpty, layoutBottomOperation, layoutSettingCondition,
          layoutSort, llContent, llEmpty, llGrants, llShare, mRvAlbum, noAddPerm, refreshView,
          tvAlbumDesc, tvAlbumTitle, tvFour, tvMore, tvOne, tvOpen, tvPhotoCount, tvPhotoGroup,
          tvSequence, tvSortType, tvThree, tvTwo, tvVideoCount, tvVideoGroup);
    }
    // Reached only through a break; converts the numeric ID into its full resource name, such as
    // com.welririx.trimphotolib:id/tvOne, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands in for a null field: callers get a failure naming the exact ID
    // instead of a later crash on first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
