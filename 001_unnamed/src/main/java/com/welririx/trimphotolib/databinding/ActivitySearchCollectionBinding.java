/*
 * Binds R.layout.activity_search_collection, whose ConstraintLayout root must contain a
 * FrameLayout with ID flContent. With a single view to find, bind checks it directly and throws at
 * once instead of using a labeled block.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivitySearchCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private ActivitySearchCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the ConstraintLayout root itself reaches bind.
    View root = inflater.inflate(R.layout.activity_search_collection, parent, false);
    // Requires a non-null parent when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCollectionBinding bind(@NonNull View rootView) {
    int id = R.id.flContent;
    FrameLayout flContent = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
    if (flContent == null) {
      // Resolves the ID to its resource name only on this failure path.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // A ClassCastException results if the root element is not a ConstraintLayout.
    return new ActivitySearchCollectionBinding((ConstraintLayout) rootView, flContent);
  }
}
