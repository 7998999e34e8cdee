/*
 * Binds the activity_photo layout, whose root is a CoordinatorLayout, to six required child views
 * held in public final fields. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each child by ID in declaration order and either builds the binding or throws,
 * naming the first ID it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.dirview.view.DirBottomOperationView;
import com.welririx.trimphotolib.module.main.views.BottomNavBarLayout;
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ActivityPhotoBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout after the child lookups, so any other root type
   * throws ClassCastException at that point.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Both PhotoBottomOperationView and DirBottomOperationView are required fields. A layout that
   * omits either one makes bind throw with that view's ID.
   */
  @NonNull
  public final PhotoBottomOperationView layoutBottomOperation;

  @NonNull
  public final DirBottomOperationView layoutDirBottomOperation;

  @NonNull
  public final BottomNavBarLayout layoutNav;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout content,
      @NonNull PhotoBottomOperationView layoutBottomOperation,
      @NonNull DirBottomOperationView layoutDirBottomOperation,
      @NonNull BottomNavBarLayout layoutNav, @NonNull ViewPager2 mViewPager,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutDirBottomOperation = layoutDirBottomOperation;
    this.layoutNav = layoutNav;
    this.mViewPager = mViewPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only shapes the root's LayoutParams.
    // Attaching is done by addView when the flag is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // A break leaves id set to the ID of the failed lookup, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation = (PhotoBottomOperationView) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutDirBottomOperation;
      DirBottomOperationView layoutDirBottomOperation = (DirBottomOperationView) ViewFinder.findChildViewById(id, rootView);
      if (layoutDirBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutNav;
      BottomNavBarLayout layoutNav = (BottomNavBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutNav == null) {
        break missingId;
      }

      // The casts are unchecked against the layout, so if a non-ViewPager2 view carries this ID,
      // the result is ClassCastException rather than the missing-view message.
      id = R.id.mViewPager;
      ViewPager2 mViewPager = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPhotoBinding((CoordinatorLayout) rootView, content, layoutBottomOperation,
          layoutDirBottomOperation, layoutNav, mViewPager, titleBar);
    }
    // Reached only through a break. For example, if mViewPager is absent, id equals
    // R.id.mViewPager and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
