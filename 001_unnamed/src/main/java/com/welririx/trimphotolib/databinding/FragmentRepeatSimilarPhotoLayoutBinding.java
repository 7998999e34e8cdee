/*
 * Builds a typed holder for the views of the fragment_repeat_similar_photo_layout layout, whose
 * root must be a MultipleStatusView. Callers either inflate the layout through inflate, which
 * hands the new root to bind, or pass a root they already have straight to bind. bind looks up
 * seven child views by id in a fixed order and stops at the first one that comes back null,
 * throwing a NullPointerException that names that id. Otherwise every field is set once in the
 * constructor and never changes, and getRoot returns the root view.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.checkrepeat.views.SimilarPhotoOperationView;

import unnamed.ViewFinder;

public final class FragmentRepeatSimilarPhotoLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * MultipleStatusView.
   */
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final SimilarPhotoOperationView layoutOperationView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvPhotoGroup;

  @NonNull
  public final PressedTextView tvMergeAll;

  @NonNull
  public final PressedTextView tvReCheck;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentRepeatSimilarPhotoLayoutBinding(@NonNull MultipleStatusView rootView,
      @NonNull LinearLayout layoutBottomBar, @NonNull ConstraintLayout layoutContent,
      @NonNull SimilarPhotoOperationView layoutOperationView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull RecyclerView mRvPhotoGroup,
      @NonNull PressedTextView tvMergeAll, @NonNull PressedTextView tvReCheck) {
    this.rootView = rootView;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutContent = layoutContent;
    this.layoutOperationView = layoutOperationView;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvPhotoGroup = mRvPhotoGroup;
    this.tvMergeAll = tvMergeAll;
    this.tvReCheck = tvReCheck;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeatSimilarPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatSimilarPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below, so parent only supplies the root's
    // layout params; when attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_repeat_similar_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatSimilarPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so the code after it reports exactly the first missing view; if layoutContent is
    // absent, for example, layoutOperationView and later ids are never looked up.
    missingId: {
      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutOperationView;
      SimilarPhotoOperationView layoutOperationView = (SimilarPhotoOperationView) ViewFinder.findViewById(id, rootView);
      if (layoutOperationView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) ViewFinder.findViewById(id, rootView);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvPhotoGroup;
      RecyclerView mRvPhotoGroup = (RecyclerView) ViewFinder.findViewById(id, rootView);
      if (mRvPhotoGroup == null) {
        break missingId;
      }

      id = R.id.tvMergeAll;
      PressedTextView tvMergeAll = (PressedTextView) ViewFinder.findViewById(id, rootView);
      if (tvMergeAll == null) {
        break missingId;
      }

      id = R.id.tvReCheck;
      PressedTextView tvReCheck = (PressedTextView) ViewFinder.findViewById(id, rootView);
      if (tvReCheck == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a MultipleStatusView.
      return new FragmentRepeatSimilarPhotoLayoutBinding((MultipleStatusView) rootView,
          layoutBottomBar, layoutContent, layoutOperationView, mRefreshLayout, mRvPhotoGroup,
          tvMergeAll, tvReCheck);
    }
    // Turns the numeric id into its package:type/entry resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
