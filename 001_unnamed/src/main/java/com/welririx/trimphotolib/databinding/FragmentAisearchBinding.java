package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView;
import com.welririx.trimphotolib.views.GradientView;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

/** A view binding class for the layout {@code fragment_aisearch.xml} */
public final class FragmentAisearchBinding implements ViewBinding {
  /*- The root view of the layout */
  private final CoordinatorLayout rootView;

  /*- The view found by the ID {@code clSelect} */
  public final ConstraintLayout clSelect;

  /*- The view found by the ID {@code etSearch} */
  public final EditText etSearch;

  /*- The view found by the ID {@code flSearch} */
  public final FrameLayout flSearch;

  /*- The view found by the ID {@code gvView} */
  public final GradientView gvView;

  /*- The view found by the ID {@code ivAi} */
  public final AppCompatTextView ivAi;

  /*- The view found by the ID {@code layoutBottomOperation} */
  public final PhotoBottomOperationView layoutBottomOperation;

  /*- The view found by the ID {@code layoutSearch} */
  public final LinearLayout layoutSearch;

  /*- The view found by the ID {@code llRecommed} */
  public final LinearLayout llRecommed;

  /*- The view found by the ID {@code llSearch} */
  public final LinearLayout llSearch;

  /*- The view found by the ID {@code llSimilarity} */
  public final LinearLayout llSimilarity;

  /*- The view found by the ID {@code multiplyView} */
  public final MultipleStatusView multiplyView;

  /*- The view found by the ID {@code rlRecommedOne} */
  public final FrameLayout rlRecommedOne;

  /*- The view found by the ID {@code rlRecommedThree} */
  public final FrameLayout rlRecommedThree;

  /*- The view found by the ID {@code rlRecommedTwo} */
  public final FrameLayout rlRecommedTwo;

  /*- The view found by the ID {@code rvPic} */
  public final RoundImageView rvPic;

  /*- The view found by the ID {@code rvResult} */
  public final RecyclerView rvResult;

  /*- The view found by the ID {@code tvBack} */
  public final PressedTextView tvBack;

  /*- The view found by the ID {@code tvCancel} */
  public final AppCompatTextView tvCancel;

  /*- The view found by the ID {@code tvClear} */
  public final AppCompatTextView tvClear;

  /*- The view found by the ID {@code tvClearSimilarity} */
  public final AppCompatTextView tvClearSimilarity;

  /*- The view found by the ID {@code tvOne} */
  public final AppCompatTextView tvOne;

  /*- The view found by the ID {@code tvSearch} */
  public final AppCompatTextView tvSearch;

  /*- The view found by the ID {@code tvThree} */
  public final AppCompatTextView tvThree;

  /*- The view found by the ID {@code tvTitle} */
  public final AppCompatTextView tvTitle;

  /*- The view found by the ID {@code tvTwo} */
  public final AppCompatTextView tvTwo;

  /**
   * The arguments are positional and many share the type AppCompatTextView or FrameLayout.
   * Swapping two of the same type still compiles but binds the wrong views, so the order must
   * match the field list.
   */
  private FragmentAisearchBinding(CoordinatorLayout pRootView, ConstraintLayout pClSelect,
      EditText pEtSearch, FrameLayout pFlSearch, GradientView pGvView, AppCompatTextView pIvAi,
      PhotoBottomOperationView pLayoutBottomOperation, LinearLayout pLayoutSearch,
      LinearLayout pLlRecommed, LinearLayout pLlSearch, LinearLayout pLlSimilarity,
      MultipleStatusView pMultiplyView, FrameLayout pRlRecommedOne, FrameLayout pRlRecommedThree,
      FrameLayout pRlRecommedTwo, RoundImageView pRvPic, RecyclerView pRvResult,
      PressedTextView pTvBack, AppCompatTextView pTvCancel, AppCompatTextView pTvClear,
      AppCompatTextView pTvClearSimilarity, AppCompatTextView pTvOne, AppCompatTextView pTvSearch,
      AppCompatTextView pTvThree, AppCompatTextView pTvTitle, AppCompatTextView pTvTwo) {
    rootView = pRootView;
    this.clSelect = pClSelect;
    this.etSearch = pEtSearch;
    this.flSearch = pFlSearch;
    this.gvView = pGvView;
    this.ivAi = pIvAi;
    this.layoutBottomOperation = pLayoutBottomOperation;
    this.layoutSearch = pLayoutSearch;
    this.llRecommed = pLlRecommed;
    this.llSearch = pLlSearch;
    this.llSimilarity = pLlSimilarity;
    this.multiplyView = pMultiplyView;
    this.rlRecommedOne = pRlRecommedOne;
    this.rlRecommedThree = pRlRecommedThree;
    this.rlRecommedTwo = pRlRecommedTwo;
    this.rvPic = pRvPic;
    this.rvResult = pRvResult;
    this.tvBack = pTvBack;
    this.tvCancel = pTvCancel;
    this.tvClear = pTvClear;
    this.tvClearSimilarity = pTvClearSimilarity;
    this.tvOne = pTvOne;
    this.tvSearch = pTvSearch;
    this.tvThree = pTvThree;
    this.tvTitle = pTvTitle;
    this.tvTwo = pTvTwo;
  }

  /*- The root view of the layout */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static FragmentAisearchBinding inflate(LayoutInflater pInflater) {
    // No parent is passed, so the root's layout_* attributes are dropped until the view is added
    // somewhere.
    return inflate(pInflater, null, false);
  }

  public static FragmentAisearchBinding inflate(LayoutInflater pInflater, ViewGroup pParent,
      boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns this layout's root and not pParent. bind
    // requires that root.
    final View root = pInflater.inflate(R.layout.fragment_aisearch, pParent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null pParent throws NullPointerException here.
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * The 25 lookups run in the order below and stop at the first null. When several views are
   * missing, the exception names only the first, so a repaired layout can fail again on the next
   * one.
   */
  public static FragmentAisearchBinding bind(View pRootView) {
    int id;
    missingId: {
      id = R.id.clSelect;
      ConstraintLayout clSelect = (ConstraintLayout) ViewFinder.findViewById(id, pRootView);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewFinder.findViewById(id, pRootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flSearch;
      FrameLayout flSearch = (FrameLayout) ViewFinder.findViewById(id, pRootView);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.gvView;
      GradientView gvView = (GradientView) ViewFinder.findViewById(id, pRootView);
      if (gvView == null) {
        break missingId;
      }

      id = R.id.ivAi;
      // The ivAi view must be an AppCompatTextView in the layout. Any other class throws
      // ClassCastException here.
      AppCompatTextView ivAi = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.layoutBottomOperation;
      PhotoBottomOperationView layoutBottomOperation =
          (PhotoBottomOperationView) ViewFinder.findViewById(id, pRootView);
      if (layoutBottomOperation == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = (LinearLayout) ViewFinder.findViewById(id, pRootView);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.llRecommed;
      LinearLayout llRecommed = (LinearLayout) ViewFinder.findViewById(id, pRootView);
      if (llRecommed == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = (LinearLayout) ViewFinder.findViewById(id, pRootView);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llSimilarity;
      LinearLayout llSimilarity = (LinearLayout) ViewFinder.findViewById(id, pRootView);
      if (llSimilarity == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      // The multiplyView view must be a MultipleStatusView. A view of another class with this ID
      // fails at this cast rather than at the null check.
      MultipleStatusView multiplyView =
          (MultipleStatusView) ViewFinder.findViewById(id, pRootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rlRecommedOne;
      FrameLayout rlRecommedOne = (FrameLayout) ViewFinder.findViewById(id, pRootView);
      if (rlRecommedOne == null) {
        break missingId;
      }

      id = R.id.rlRecommedThree;
      FrameLayout rlRecommedThree = (FrameLayout) ViewFinder.findViewById(id, pRootView);
      if (rlRecommedThree == null) {
        break missingId;
      }

      id = R.id.rlRecommedTwo;
      FrameLayout rlRecommedTwo = (FrameLayout) ViewFinder.findViewById(id, pRootView);
      if (rlRecommedTwo == null) {
        break missingId;
      }

      id = R.id.rvPic;
      // rvPic is cast to RoundImageView, and rvResult below to RecyclerView. Each cast fixes the
      // class the layout must declare for that ID.
      RoundImageView rvPic = (RoundImageView) ViewFinder.findViewById(id, pRootView);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = (RecyclerView) ViewFinder.findViewById(id, pRootView);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tvBack;
      // The tvBack view must be a PressedTextView; a plain text view with this ID throws
      // ClassCastException.
      PressedTextView tvBack = (PressedTextView) ViewFinder.findViewById(id, pRootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvClearSimilarity;
      AppCompatTextView tvClearSimilarity =
          (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvClearSimilarity == null) {
        break missingId;
      }

      id = R.id.tvOne;
      AppCompatTextView tvOne = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      AppCompatTextView tvSearch = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvThree;
      AppCompatTextView tvThree = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      AppCompatTextView tvTwo = (AppCompatTextView) ViewFinder.findViewById(id, pRootView);
      if (tvTwo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The root is cast
      // last, so a root that is not a CoordinatorLayout throws ClassCastException only after all
      // 25 children are found.
      return new FragmentAisearchBinding((CoordinatorLayout) pRootView, clSelect, etSearch,
          flSearch, gvView, ivAi, layoutBottomOperation, layoutSearch, llRecommed, llSearch,
          llSimilarity, multiplyView, rlRecommedOne, rlRecommedThree, rlRecommedTwo, rvPic,
          rvResult, tvBack, tvCancel, tvClear, tvClearSimilarity, tvOne, tvSearch, tvThree, tvTitle,
          tvTwo);
    }
    // The block is left only by a break, so id is the first required ID that came back null.
    String missingId = pRootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
