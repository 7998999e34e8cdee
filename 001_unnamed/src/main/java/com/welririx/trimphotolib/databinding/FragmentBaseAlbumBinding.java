/*
 * Binds the fragment_base_album layout to typed fields: it inflates the layout or takes an already
 * inflated root, finds seven required child views by id, and keeps them beside the
 * ConstraintLayout root. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor. A returned binding therefore always has every field non-null. A layout that
 * lacks any id makes bind throw rather than return a partial binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class FragmentBaseAlbumBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose root is another type
   * fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final PressedLinearLayout layoutSort;

  public final LinearLayout llContent;

  public final SmartRefreshLayout mRefresh;

  public final MultipleStatusView multiplyView;

  public final RecyclerView rvAlbums;

  public final PressedTextView tvSortIcon;

  public final AppCompatTextView tvSortType;

  private FragmentBaseAlbumBinding(ConstraintLayout rootView,
      PressedLinearLayout layoutSort, LinearLayout llContent,
      SmartRefreshLayout mRefresh, MultipleStatusView multiplyView,
      RecyclerView rvAlbums, PressedTextView tvSortIcon,
      AppCompatTextView tvSortType) {
    this.rootView = rootView;
    this.layoutSort = layoutSort;
    this.llContent = llContent;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvAlbums = rvAlbums;
    this.tvSortIcon = tvSortIcon;
    this.tvSortType = tvSortType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBaseAlbumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBaseAlbumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // that suit it; the view is added by hand only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBaseAlbumBinding bind(View rootView) {
    // Each step writes the id it is about to search for into id first, so when a lookup returns
    // null and breaks out of the block, id still holds the view that was missing.
    int id;
    missingId: {
      id = R.id.layoutSort;
      // findChildViewById searches below the root and returns null when the id is absent; a view
      // with the id but of another class fails this assignment with ClassCastException.
      PressedLinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mRefresh == null) {
        break missingId;
      }
      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewBindings.findChildViewById(rootView, id);
      if (multiplyView == null) {
        break missingId;
      }
      id = R.id.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }
      id = R.id.tvSortIcon;
      PressedTextView tvSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSortIcon == null) {
        break missingId;
      }
      id = R.id.tvSortType;
      AppCompatTextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      return new FragmentBaseAlbumBinding((ConstraintLayout) rootView, layoutSort, llContent,
          mRefresh, multiplyView, rvAlbums, tvSortIcon, tvSortType);
    }
    // getResourceName gives the package-qualified name, so a missing tvSortType is reported by a
    // name ending in id/tvSortType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
