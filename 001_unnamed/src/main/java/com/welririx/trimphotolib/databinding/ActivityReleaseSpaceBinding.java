/*
 * Binds the release-space layout, a FrameLayout root holding a placeholder view and a
 * FragmentContainerView. inflate loads R.layout.activity_release_space, and bind fetches both
 * children by ID or throws if either is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityReleaseSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View heroBackgroundPlaceholderView;

  @NonNull
  public final FragmentContainerView releaseSpaceFragmentContainer;

  private ActivityReleaseSpaceBinding(@NonNull FrameLayout rootView,
      @NonNull View heroBackgroundPlaceholderView,
      @NonNull FragmentContainerView releaseSpaceFragmentContainer) {
    this.rootView = rootView;
    this.heroBackgroundPlaceholderView = heroBackgroundPlaceholderView;
    this.releaseSpaceFragmentContainer = releaseSpaceFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is what bind receives; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_release_space, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseSpaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.heroBackgroundPlaceholderView;
      // No cast here, since the field is a plain View, so any widget class can carry this ID in
      // the layout.
      View heroBackgroundPlaceholderView = ViewFinder.findChildViewById(id, rootView);
      if (heroBackgroundPlaceholderView == null) {
        break missingId;
      }

      // The fragment container is looked up second, so it is only reported as missing when the
      // placeholder was found.
      id = R.id.releaseSpaceFragmentContainer;
      FragmentContainerView releaseSpaceFragmentContainer =
          (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (releaseSpaceFragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a FrameLayout.
      return new ActivityReleaseSpaceBinding((FrameLayout) rootView,
          heroBackgroundPlaceholderView, releaseSpaceFragmentContainer);
    }
    // id names the lookup that failed: if both views are absent it is the placeholder, since that
    // one is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
