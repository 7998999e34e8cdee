/*
 * Holds typed references to twenty-seven child views of the baby album detail layout, whose root
 * is a CoordinatorLayout. inflate inflates R.layout.fragment_baby_album_detail, optionally adds
 * the root to a parent, and passes it to bind. bind can also be used directly on a root inflated
 * by other means. It resolves the children one by one in the order the fields are declared. It
 * either returns a binding whose every field is non-null or throws naming the first id it could
 * not find. Apart from these final references, the binding keeps no state.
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

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.album.views.AlbumDetailOperationView;
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView;
import com.welririx.trimphotolib.views.NoPaddingTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentBabyAlbumDetailBinding implements ViewBinding {
  /**
   * Cast from bind's argument only after every child lookup has succeeded. getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addPhoto;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout flList;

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
  public final FrameLayout llContent;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llGrants;

  @NonNull
  public final PressedLinearLayout llShare;

  @NonNull
  public final LinearLayout noAddPerm;

  /**
   * Here the refresh layout is a child found by id, not the root, unlike in the album fragment's
   * binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final AppCompatTextView tvAlbumDesc;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  /**
   * tvOne, tvTwo, tvThree, tvFour and tvMore share the NoPaddingTextView type. Each is looked up
   * under its own id in bind.
   */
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
  public final NoPaddingTextView tvThree;

  @NonNull
  public final NoPaddingTextView tvTwo;

  @NonNull
  public final AppCompatTextView tvVideoCount;

  @NonNull
  public final AppCompatTextView tvVideoGroup;

  /**
   * Stores the views exactly as bind passes them. The arguments are positional and many share a
   * type. Reordering them here or in the call at the end of bind would compile but swap fields,
   * for example tvOne and tvTwo.
   */
  private FragmentBabyAlbumDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addPhoto, @NonNull AppBarLayout appBar, @NonNull FrameLayout flList,
      @NonNull LinearLayout hadAddPerm, @NonNull AppCompatTextView icon,
      @NonNull SkinPlaceHolderImageView ivAlbumCover, @NonNull ImageView ivEmpty,
      @NonNull AlbumDetailOperationView layoutBottomOperation,
      @NonNull LinearLayout layoutSettingCondition, @NonNull FrameLayout llContent,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llGrants,
      @NonNull PressedLinearLayout llShare, @NonNull LinearLayout noAddPerm,
      @NonNull SmartRefreshLayout refreshView, @NonNull AppCompatTextView tvAlbumDesc,
      @NonNull AppCompatTextView tvAlbumTitle, @NonNull NoPaddingTextView tvFour,
      @NonNull NoPaddingTextView tvMore, @NonNull NoPaddingTextView tvOne,
      @NonNull AppCompatTextView tvOpen, @NonNull AppCompatTextView tvPhotoCount,
      @NonNull AppCompatTextView tvPhotoGroup, @NonNull NoPaddingTextView tvThree,
      @NonNull NoPaddingTextView tvTwo, @NonNull AppCompatTextView tvVideoCount,
      @NonNull AppCompatTextView tvVideoGroup) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.appBar = appBar;
    this.flList = flList;
    this.hadAddPerm = hadAddPerm;
    this.icon = icon;
    this.ivAlbumCover = ivAlbumCover;
    this.ivEmpty = ivEmpty;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutSettingCondition = layoutSettingCondition;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.llGrants = llGrants;
    this.llShare = llShare;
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
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoGroup = tvVideoGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBabyAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBabyAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_baby_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBabyAlbumDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // Twenty-seven lookups run in sequence, each either storing its view or breaking out with id
    // naming the child just searched. If the layout lacks iv_empty, the first six succeed and the
    // seventh leaves with id equal to R.id.iv_empty.
    missingId: {
      id = R.id.addPhoto;
      LinearLayout addPhoto = ViewFinder.find(id, rootView);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewFinder.find(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.flList;
      FrameLayout flList = ViewFinder.find(id, rootView);
      if (flList == null) {
        break missingId;
      }

      id = R.id.hadAddPerm;
      LinearLayout hadAddPerm = ViewFinder.find(id, rootView);
      if (hadAddPerm == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatTextView icon = ViewFinder.find(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivAlbumCover;
      SkinPlaceHolderImageView ivAlbumCover = ViewFinder.find(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      // The id is written with an underscore while the field is camel case, as with ll_empty
      // below. Renaming the field and renaming the id are separate changes.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewFinder.find(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      AlbumDetailOperationView layoutBottomOperation = ViewFinder.find(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutSettingCondition;
      LinearLayout layoutSettingCondition = ViewFinder.find(id, rootView);
      if (layoutSettingCondition == null) {
        break missingId;
      }

      id = R.id.llContent;
      FrameLayout llContent = ViewFinder.find(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewFinder.find(id, rootView);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llGrants;
      LinearLayout llGrants = ViewFinder.find(id, rootView);
      if (llGrants == null) {
        break missingId;
      }

      id = R.id.llShare;
      PressedLinearLayout llShare = ViewFinder.find(id, rootView);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.noAddPerm;
      LinearLayout noAddPerm = ViewFinder.find(id, rootView);
      if (noAddPerm == null) {
        break missingId;
      }

      // This SmartRefreshLayout sits inside the CoordinatorLayout root and is found like any other
      // child.
      id = R.id.refreshView;
      SmartRefreshLayout refreshView = ViewFinder.find(id, rootView);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.tvAlbumDesc;
      AppCompatTextView tvAlbumDesc = ViewFinder.find(id, rootView);
      if (tvAlbumDesc == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = ViewFinder.find(id, rootView);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvFour;
      NoPaddingTextView tvFour = ViewFinder.find(id, rootView);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvMore;
      NoPaddingTextView tvMore = ViewFinder.find(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvOne;
      NoPaddingTextView tvOne = ViewFinder.find(id, rootView);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      AppCompatTextView tvOpen = ViewFinder.find(id, rootView);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      AppCompatTextView tvPhotoCount = ViewFinder.find(id, rootView);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvPhotoGroup;
      AppCompatTextView tvPhotoGroup = ViewFinder.find(id, rootView);
      if (tvPhotoGroup == null) {
        break missingId;
      }

      id = R.id.tvThree;
      NoPaddingTextView tvThree = ViewFinder.find(id, rootView);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      NoPaddingTextView tvTwo = ViewFinder.find(id, rootView);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      AppCompatTextView tvVideoCount = ViewFinder.find(id, rootView);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tvVideoGroup;
      AppCompatTextView tvVideoGroup = ViewFinder.find(id, rootView);
      if (tvVideoGroup == null) {
        break missingId;
      }

      // Every reference is non-null here, and the root cast comes last. So only a layout holding
      // all twenty-seven children reaches it, and a root of the wrong type then throws
      // ClassCastException.
      return new FragmentBabyAlbumDetailBinding((CoordinatorLayout) rootView, addPhoto, appBar,
          flList, hadAddPerm, icon, ivAlbumCover, ivEmpty, layoutBottomOperation,
          layoutSettingCondition, llContent, llEmpty, llGrants, llShare, noAddPerm, refreshView,
          tvAlbumDesc, tvAlbumTitle, tvFour, tvMore, tvOne, tvOpen, tvPhotoCount, tvPhotoGroup,
          tvThree, tvTwo, tvVideoCount, tvVideoGroup);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message. The id
    // must exist in the view's resources for that call to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
