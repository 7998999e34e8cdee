/*
 * Binds the picture preview fragment layout, whose root is a SharedElementPreviewLayout holding a
 * page container FrameLayout and a bottom bar area made of a FrameLayout and two LinearLayouts.
 * Both inflate methods end in bind, which looks up the four children in a fixed order and builds
 * the binding only when all of them are present. The root is exposed twice, through getRoot and
 * through the public sharedPreviewRoot field, and both hold the same object.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout;

public final class FragmentPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final SharedElementPreviewLayout rootView;

  @NonNull
  public final FrameLayout flPreviewPageContainer;

  @NonNull
  public final LinearLayout layoutActionOnlyBottomBar;

  @NonNull
  public final LinearLayout layoutLocalSelectionBottomBar;

  @NonNull
  public final FrameLayout llBottomBar;

  /**
   * Same instance as rootView; findChildViewById searches only beneath the root, so bind takes
   * this by casting the root instead of looking it up.
   */
  @NonNull
  public final SharedElementPreviewLayout sharedPreviewRoot;

  private FragmentPicturePreviewBinding(@NonNull SharedElementPreviewLayout rootView,
      @NonNull FrameLayout flPreviewPageContainer,
      @NonNull LinearLayout layoutActionOnlyBottomBar,
      @NonNull LinearLayout layoutLocalSelectionBottomBar, @NonNull FrameLayout llBottomBar,
      @NonNull SharedElementPreviewLayout sharedPreviewRoot) {
    this.rootView = rootView;
    this.flPreviewPageContainer = flPreviewPageContainer;
    this.layoutActionOnlyBottomBar = layoutActionOnlyBottomBar;
    this.layoutLocalSelectionBottomBar = layoutLocalSelectionBottomBar;
    this.llBottomBar = llBottomBar;
    this.sharedPreviewRoot = sharedPreviewRoot;
  }

  @Override
  @NonNull
  public SharedElementPreviewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only shapes the layout
    // params; the view is attached below only on request, and a true flag with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicturePreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing the message names the
      // first of them, for example flPreviewPageContainer if it and llBottomBar are both absent.
      id = R.id.flPreviewPageContainer;
      FrameLayout flPreviewPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewPageContainer == null) {
        break missingId;
      }

      id = R.id.layoutActionOnlyBottomBar;
      LinearLayout layoutActionOnlyBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionOnlyBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutLocalSelectionBottomBar;
      LinearLayout layoutLocalSelectionBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocalSelectionBottomBar == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      FrameLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      // A root that is not a SharedElementPreviewLayout throws ClassCastException here, after all
      // four child lookups have already passed.
      SharedElementPreviewLayout sharedPreviewRoot = (SharedElementPreviewLayout) rootView;

      return new FragmentPicturePreviewBinding((SharedElementPreviewLayout) rootView,
          flPreviewPageContainer, layoutActionOnlyBottomBar, layoutLocalSelectionBottomBar,
          llBottomBar, sharedPreviewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
