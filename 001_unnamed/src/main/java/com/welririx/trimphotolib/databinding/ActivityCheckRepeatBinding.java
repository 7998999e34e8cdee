/*
 * Gives the activity_check_repeat screen typed access to its fragment container and two other
 * views. Each inflate overload creates the tree and hands it to bind. bind resolves the three
 * children in order and builds the instance around the LinearLayout root. A missing child stops
 * binding with a NullPointerException naming the first absent ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityCheckRepeatBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. A root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mFragmentContainer;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate.
   */
  private ActivityCheckRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mFragmentContainer, @NonNull MultipleStatusView multiplyView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.mFragmentContainer = mFragmentContainer;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose, so the inflater returns the layout root itself. The
    // attachToParent flag is honoured just below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckRepeatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is mFragmentContainer, multiplyView, titleBar. If the first two are both
    // absent, the message names mFragmentContainer.
    missingId: {
      id = R.id.mFragmentContainer;
      FrameLayout mFragmentContainer = (FrameLayout) ViewFinder.findRequiredView(id, rootView);
      if (mFragmentContainer == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findRequiredView(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCheckRepeatBinding((LinearLayout) rootView, mFragmentContainer,
          multiplyView, titleBar);
    }
    // Builds the message from the resource name of whichever ID was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
