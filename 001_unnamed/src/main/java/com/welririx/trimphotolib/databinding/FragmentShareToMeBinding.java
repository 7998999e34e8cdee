/*
 * Bundles the views of the fragment_share_to_me layout into one object with typed final fields. It
 * asks for the same seven view ids and types as the share-mine binding, but reads a different
 * layout resource. Either inflate method builds the tree and hands its root to bind, which
 * resolves each child by id and throws on the first one that is missing. bind also works on a tree
 * inflated some other way.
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

public final class FragmentShareToMeBinding implements RootViewProvider {
  /**
   * Kept private; getRoot is its only accessor.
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
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentShareToMeBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentShareToMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-specific layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareToMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than parent, while parent, if
    // given, still supplies the layout params; addView then attaches it only on request.
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_share_to_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareToMeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup; id is updated before each
    // lookup so it names the failing view when control breaks out.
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

      // The unchecked cast of rootView fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new FragmentShareToMeBinding((ConstraintLayout) rootView, layoutSort, llContent,
          mRefresh, multiplyView, rvShareAlbums, tvSortIcon, tvSortType);
    }
    // The local String reuses the label's name without clashing, since Java keeps labels and
    // variables apart; the message carries the full resource name, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
