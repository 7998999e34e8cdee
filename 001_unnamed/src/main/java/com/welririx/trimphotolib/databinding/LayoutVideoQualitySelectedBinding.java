/*
 * Binds the video-quality panel, a LinearLayout holding an empty-state LinearLayout, a
 * RecyclerView list and an AppCompatTextView, into typed final fields. inflate builds the tree
 * from the layout resource and passes its root to bind. bind looks up the three children in a
 * fixed order and either returns a complete binding or throws on the first one that is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutVideoQualitySelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyHolder;

  @NonNull
  public final RecyclerView mRvList;

  @NonNull
  public final AppCompatTextView tvVideoQualityExt;

  private LayoutVideoQualitySelectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyHolder, @NonNull RecyclerView mRvList,
      @NonNull AppCompatTextView tvVideoQualityExt) {
    this.rootView = rootView;
    this.emptyHolder = emptyHolder;
    this.mRvList = mRvList;
    this.tvVideoQualityExt = tvVideoQualityExt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoQualitySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoQualitySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params sized for that
    // parent. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_quality_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoQualitySelectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run empty_holder, then mRvList, then tv_video_quality_ext. If both of the last two
      // are absent, only mRvList is reported, because the block exits at the first null.
      id = R.id.empty_holder;
      LinearLayout emptyHolder = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (emptyHolder == null) {
        break missingId;
      }

      id = R.id.mRvList;
      RecyclerView mRvList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvList == null) {
        break missingId;
      }

      id = R.id.tv_video_quality_ext;
      AppCompatTextView tvVideoQualityExt =
          (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvVideoQualityExt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A wrong root type
      // therefore surfaces as ClassCastException rather than as a missing-id error.
      return new LayoutVideoQualitySelectedBinding((LinearLayout) rootView, emptyHolder, mRvList,
          tvVideoQualityExt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
