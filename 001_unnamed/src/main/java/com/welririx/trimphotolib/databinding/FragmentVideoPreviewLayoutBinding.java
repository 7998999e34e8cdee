/*
 * Holds the two views of the fragment_video_preview_layout layout as typed fields. inflate builds
 * the tree and passes it to bind; bind looks up the status view and then the preview view, and
 * throws naming the first id it cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.video.PreviewDragVideoLayout;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class FragmentVideoPreviewLayoutBinding implements RootViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultipleStatusView layoutStatus;

  @NonNull
  public final PreviewDragVideoLayout preView;

  /**
   * Reached only through bind once both lookups succeed.
   */
  private FragmentVideoPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultipleStatusView layoutStatus, @NonNull PreviewDragVideoLayout preView) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.preView = preView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind expects; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_video_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup that ran last, so breaking out on a null result reports
    // exactly that view.
    missingId: {
      id = R.id.layoutStatus;
      MultipleStatusView layoutStatus = (MultipleStatusView) ViewFinder.findView(id, rootView);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.preView;
      PreviewDragVideoLayout preView = (PreviewDragVideoLayout) ViewFinder.findView(id, rootView);
      if (preView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentVideoPreviewLayoutBinding((ConstraintLayout) rootView, layoutStatus,
          preView);
    }
    // The resource name, not the integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
