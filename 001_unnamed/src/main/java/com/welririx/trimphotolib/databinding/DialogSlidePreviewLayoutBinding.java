package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.slide.widget.SlideControlLayout;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

/** A view binding class for the layout {@code dialog_slide_preview_layout.xml} */
public final class DialogSlidePreviewLayoutBinding implements LayoutBinding {
  /*- The root view of the layout */
  private final ConstraintLayout rootView;

  /*- The view found by the ID {@code layoutControl} */
  public final SlideControlLayout layoutControl;

  /*- The view found by the ID {@code mBackground} */
  public final View mBackground;

  /*- The view found by the ID {@code viewPager2} */
  public final ViewPager2 viewPager2;

  /**
   * bind supplies all three views only after each has been found.
   */
  private DialogSlidePreviewLayoutBinding(ConstraintLayout pRootView,
      SlideControlLayout pLayoutControl, View pMBackground, ViewPager2 pViewPager2) {
    rootView = pRootView;
    this.layoutControl = pLayoutControl;
    this.mBackground = pMBackground;
    this.viewPager2 = pViewPager2;
  }

  /*- The root view of the layout */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static DialogSlidePreviewLayoutBinding inflate(LayoutInflater pInflater) {
    return inflate(pInflater, null, false);
  }

  public static DialogSlidePreviewLayoutBinding inflate(LayoutInflater pInflater,
      ViewGroup pParent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and passed to bind; attaching is
    // done afterwards, only on request.
    final View root = pInflater.inflate(R.layout.dialog_slide_preview_layout, pParent, false);
    if (attachToParent) {
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is layoutControl, mBackground, viewPager2. Only the first missing ID appears in
   * the exception.
   */
  public static DialogSlidePreviewLayoutBinding bind(View pRootView) {
    int id;
    missingId: {
      id = R.id.layoutControl;
      // A view with this ID but a class other than SlideControlLayout throws ClassCastException,
      // not the missing-view exception.
      SlideControlLayout layoutControl =
          (SlideControlLayout) ViewFinder.findViewById(id, pRootView);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.mBackground;
      // mBackground is bound as a plain View with no cast, so any view class with this ID is
      // accepted; only its absence fails.
      View mBackground = ViewFinder.findViewById(id, pRootView);
      if (mBackground == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findViewById(id, pRootView);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new DialogSlidePreviewLayoutBinding((ConstraintLayout) pRootView, layoutControl,
          mBackground, viewPager2);
    }
    String missingId = pRootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
