/*
 * Holds typed references to the views of the album fragment layout, whose root is a
 * SmartRefreshLayout. The inflate overloads inflate R.layout.fragment_album and pass the root to
 * bind, or a caller can call bind on a root it already has. bind looks up six children in a fixed
 * order. It either returns a binding whose fields all come from that one view tree, or throws
 * naming the first id it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentAlbumBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to SmartRefreshLayout. getRoot returns it, and mRefresh holds
   * this same instance.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PressedLinearLayout layoutSort;

  @NonNull
  public final LinearLayout llAlbums;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final RecyclerView mRvAlbum;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final PressedTextView tvSortIcon;

  @NonNull
  public final AppCompatTextView tvSortType;

  private FragmentAlbumBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PressedLinearLayout layoutSort, @NonNull LinearLayout llAlbums,
      @NonNull SmartRefreshLayout mRefresh, @NonNull RecyclerView mRvAlbum,
      @NonNull MultipleStatusView multiplyView, @NonNull PressedTextView tvSortIcon,
      @NonNull AppCompatTextView tvSortType) {
    this.rootView = rootView;
    this.layoutSort = layoutSort;
    this.llAlbums = llAlbums;
    this.mRefresh = mRefresh;
    this.mRvAlbum = mRvAlbum;
    this.multiplyView = multiplyView;
    this.tvSortIcon = tvSortIcon;
    this.tvSortType = tvSortType;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so parent only supplies layout params. Attaching is done by hand below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the child just
    // searched. The code after the block can then report exactly that child.
    missingId: {
      id = R.id.layoutSort;
      PressedLinearLayout layoutSort = ViewFinder.find(id, rootView);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.ll_albums;
      LinearLayout llAlbums = ViewFinder.find(id, rootView);
      if (llAlbums == null) {
        break missingId;
      }

      // The refresh layout is the root itself, not a child found by id. If bind gets a view of
      // another type, this cast throws ClassCastException before mRvAlbum is searched.
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) rootView;

      id = R.id.mRvAlbum;
      RecyclerView mRvAlbum = ViewFinder.find(id, rootView);
      if (mRvAlbum == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.find(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.tvSortIcon;
      PressedTextView tvSortIcon = ViewFinder.find(id, rootView);
      if (tvSortIcon == null) {
        break missingId;
      }

      id = R.id.tvSortType;
      AppCompatTextView tvSortType = ViewFinder.find(id, rootView);
      if (tvSortType == null) {
        break missingId;
      }

      return new FragmentAlbumBinding((SmartRefreshLayout) rootView, layoutSort, llAlbums,
          mRefresh, mRvAlbum, multiplyView, tvSortIcon, tvSortType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
