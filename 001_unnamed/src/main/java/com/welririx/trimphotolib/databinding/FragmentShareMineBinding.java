/*
 * Bundles the views of the fragment_share_mine layout into one object so callers reach them as
 * typed final fields instead of looking each one up. Both inflate methods build the view tree and
 * pass its root to bind, which resolves seven child views by id and throws as soon as one is
 * absent. bind can also be called on its own for a tree inflated elsewhere. Once constructed, the
 * object's references never change.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class FragmentShareMineBinding implements RootViewProvider {
  /**
   * The layout root is private and reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressedLinearLayout layoutSort;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rvShareAlbums;

  @NonNull
  public final PressedTextView tvSortIcon;

  @NonNull
  public final AppCompatTextView tvSortType;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views whose lookup
   * returned non-null.
   */
  private FragmentShareMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedLinearLayout layoutSort, @NonNull LinearLayout llContent,
      @NonNull SmartRefreshLayout mRefresh, @NonNull MultipleStatusView multiplyView,
      @NonNull RecyclerView rvShareAlbums, @NonNull PressedTextView tvSortIcon,
      @NonNull AppCompatTextView tvSortType) {
    this.rootView = rootView;
    this.layoutSort = layoutSort;
    this.llContent = llContent;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvShareAlbums = rvShareAlbums;
    this.tvSortIcon = tvSortIcon;
    this.tvSortType = tvSortType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a container and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while still
    // returning the layout's own root rather than parent, which bind needs; attaching is done by
    // hand afterwards. attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.fragment_share_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareMineBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a null result leaves the labeled block, id still holds
    // the id that failed; lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.layoutSort;
      PressedLinearLayout layoutSort = (PressedLinearLayout) ViewFinder.findView(id, rootView);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) ViewFinder.findView(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findView(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvShareAlbums;
      RecyclerView rvShareAlbums = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvShareAlbums == null) {
        break missingId;
      }

      id = R.id.tvSortIcon;
      PressedTextView tvSortIcon = (PressedTextView) ViewFinder.findView(id, rootView);
      if (tvSortIcon == null) {
        break missingId;
      }

      id = R.id.tvSortType;
      AppCompatTextView tvSortType = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvSortType == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentShareMineBinding((ConstraintLayout) rootView, layoutSort, llContent,
          mRefresh, multiplyView, rvShareAlbums, tvSortIcon, tvSortType);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so a
    // missing tvSortType yields a name ending in id/tvSortType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
