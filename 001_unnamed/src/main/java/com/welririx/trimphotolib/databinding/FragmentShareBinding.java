/*
 * Binds the fragment_share layout, a ConstraintLayout root with a ViewPager2 and a DslTabLayout,
 * into final fields. inflate passes the new root to bind, which finds mViewPager and then the tab
 * view and throws a NullPointerException naming the first id it cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final DslTabLayout tabLayout;

  private FragmentShareBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 mViewPager,
      @NonNull DslTabLayout tabLayout) {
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
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root to parent afterwards when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mViewPager;
      ViewPager2 mViewPager = (ViewPager2) ViewFinder.findViewById(id, rootView);
      if (mViewPager == null) {
        break missingId;
      }

      // The id is tab_layout while the field is tabLayout; renaming either side without the other
      // makes this lookup return null and bind throw.
      id = R.id.tab_layout;
      DslTabLayout tabLayout = (DslTabLayout) ViewFinder.findViewById(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentShareBinding((ConstraintLayout) rootView, mViewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
