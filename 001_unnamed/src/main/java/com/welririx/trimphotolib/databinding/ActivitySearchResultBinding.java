/*
 * Maps the search-result layout R.layout.activity_search_result onto eleven typed fields under a
 * LinearLayout root. The fields are drawn from this app's module views (PhotoBottomOperationView,
 * TrimLinearLayout, TitleBar), from the shared libraries (MultipleStatusView, PressedTextView) and
 * from plain platform widgets. inflate builds the tree and passes its root to bind, the only path
 * to the private constructor. bind checks the IDs in declaration order and throws on the first
 * absent one, so callers either get every view or an exception naming the missing one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView;
import com.welririx.trimphotolib.module.preview.views.TrimLinearLayout;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivitySearchResultBinding implements ViewBinding {
  /**
   * The root is kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoBottomOperationView layoutBottomOperation;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * Typed as TrimLinearLayout, so the layout must use that class or a subclass for ID llFilter, or
   * bind fails on the cast.
   */
  @NonNull
  public final TrimLinearLayout llFilter;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final LinearLayout recommendTagContainer;

  @NonNull
  public final LinearLayout searchTagContainer;

  @NonNull
  public final HorizontalScrollView svContainer;

  @NonNull
  public final TitleBar titleBar;

  /**
   * tvBack and tvFilter both use PressedTextView from the libtrimkit package, and bind checks each
   * with a cast.
   */
  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final PressedTextView tvFilter;

  private ActivitySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoBottomOperationView layoutBottomOperation,
      @NonNull LinearLayout layoutSearch, @NonNull TrimLinearLayout llFilter,
      @NonNull MultipleStatusView multiplyView, @NonNull FrameLayout photoContainer,
      @NonNull LinearLayout recommendTagContainer, @NonNull LinearLayout searchTagContainer,
      @NonNull HorizontalScrollView svContainer, @NonNull TitleBar titleBar,
      @NonNull PressedTextView tvBack, @NonNull PressedTextView tvFilter) {
    this.rootView = rootView;
    this.layoutBottomOperation = layoutBottomOperation;
    this.layoutSearch = layoutSearch;
    this.llFilter = llFilter;
    this.multiplyView = multiplyView;
    this.photoContainer = photoContainer;
    this.recommendTagContainer = recommendTagContainer;
    this.searchTagContainer = searchTagContainer;
    this.svContainer = svContainer;
    this.titleBar = titleBar;
    this.tvBack = tvBack;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than parent; bind
    // depends on receiving that root.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    // Calling with attachToParent true and a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup so that a break leaves it pointing at the view that
      // could not be found.
      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation =
          (PhotoBottomOperationView) ViewFinder.findChildViewById(id, rootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.llFilter;
      TrimLinearLayout llFilter = (TrimLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView =
          (MultipleStatusView) ViewFinder.findChildViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      FrameLayout photoContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.recommendTagContainer;
      LinearLayout recommendTagContainer =
          (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (recommendTagContainer == null) {
        break missingId;
      }

      id = R.id.searchTagContainer;
      LinearLayout searchTagContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (searchTagContainer == null) {
        break missingId;
      }

      id = R.id.svContainer;
      // A class other than HorizontalScrollView under svContainer fails this cast.
      HorizontalScrollView svContainer =
          (HorizontalScrollView) ViewFinder.findChildViewById(id, rootView);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      PressedTextView tvFilter = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFilter == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast expects the layout's top
      // element to be a LinearLayout.
      return new ActivitySearchResultBinding((LinearLayout) rootView, layoutBottomOperation,
          layoutSearch, llFilter, multiplyView, photoContainer, recommendTagContainer,
          searchTagContainer, svContainer, titleBar, tvBack, tvFilter);
    }
    // For example, with tvBack present and tvFilter absent, id equals R.id.tvFilter here, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
