/*
 * Binds the albums collection layout: a ConstraintLayout root holding a ViewPager2 and a
 * DslTabLayout. inflate builds the tree from R.layout.fragment_albums_collection, and bind
 * resolves the two children. If either is missing, it throws with the name of the first one
 * missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentAlbumsCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final DslTabLayout tabLayout;

  private FragmentAlbumsCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 mViewPager, @NonNull DslTabLayout tabLayout) {
    this.rootView = rootView;
    this.mViewPager = mViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply layout params without attaching the root. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_albums_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // The pager is checked before the tab layout, so if both are missing, the message names
    // mViewPager.
    missingId: {
      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewFinder.find(id, rootView);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DslTabLayout tabLayout = ViewFinder.find(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      // The pager and tab layout are only stored side by side. Nothing here links the tabs to
      // pages.
      return new FragmentAlbumsCollectionBinding((ConstraintLayout) rootView, mViewPager, tabLayout);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
