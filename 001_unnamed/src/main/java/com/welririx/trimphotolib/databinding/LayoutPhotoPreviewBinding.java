/*
 * Binds the layout_photo_preview layout, whose root is a ConstraintLayout. It holds an included
 * loading section, a PreviewControlLayout, a plain background View and a ViewPager2. bind checks
 * these four IDs in order. For the included section, it hands the view it found to
 * LayoutStatusLoadingBinding.bind and stores the nested binding instead of the raw view. A missing
 * ID stops the lookup and throws a NullPointerException that names it.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPhotoPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Not a view but a nested binding, built from the view found under R.id.globalLoading.
   */
  public final LayoutStatusLoadingBinding globalLoading;

  public final PreviewControlLayout layoutControl;

  public final View mBackground;

  public final ViewPager2 viewPager2;

  private LayoutPhotoPreviewBinding(ConstraintLayout rootView,
      LayoutStatusLoadingBinding globalLoading, PreviewControlLayout layoutControl, View mBackground,
      ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.globalLoading = globalLoading;
    this.layoutControl = layoutControl;
    this.mBackground = mBackground;
    this.viewPager2 = viewPager2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutPhotoPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPhotoPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.globalLoading;
      // No cast here, because the view is only needed as the root for the nested binding.
      View globalLoading = ViewFinder.findChildView(id, rootView);
      if (globalLoading == null) {
        break missingId;
      }
      // This only runs after the null check above, so the nested bind is never given a null root.
      LayoutStatusLoadingBinding binding_globalLoading = LayoutStatusLoadingBinding.bind(globalLoading);

      id = R.id.layoutControl;
      PreviewControlLayout layoutControl = (PreviewControlLayout) ViewFinder.findChildView(id, rootView);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.mBackground;
      // Kept as a plain View, so any view class is accepted under this ID.
      View mBackground = ViewFinder.findChildView(id, rootView);
      if (mBackground == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildView(id, rootView);
      if (viewPager2 == null) {
        break missingId;
      }

      // All four lookups succeeded. The root is cast to ConstraintLayout here, so a root of
      // another class fails with a ClassCastException only after the child lookups.
      return new LayoutPhotoPreviewBinding((ConstraintLayout) rootView, binding_globalLoading,
          layoutControl, mBackground, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
