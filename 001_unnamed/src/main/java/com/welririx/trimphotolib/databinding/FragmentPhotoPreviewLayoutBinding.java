/*
 * Binds the views of the photo preview fragment layout: a FrameLayout root holding a
 * MultipleStatusView, a PreviewDragImageLayout and a PressedTextView. Callers either inflate the
 * layout, which always routes through bind, or call bind on a view they already inflated. bind
 * resolves every child id before it builds the object, so any returned binding has all three
 * fields set, and a layout that lacks one of them fails at bind time rather than later.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout;

public final class FragmentPhotoPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultipleStatusView layoutStatus;

  @NonNull
  public final PreviewDragImageLayout preView;

  @NonNull
  public final PressedTextView tvWatchOrigin;

  private FragmentPhotoPreviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MultipleStatusView layoutStatus, @NonNull PreviewDragImageLayout preView,
      @NonNull PressedTextView tvWatchOrigin) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.preView = preView;
    this.tvWatchOrigin = tvWatchOrigin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params and attaching stays under the caller's control; if attachToParent is true
    // while parent is null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_photo_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoPreviewLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.layoutStatus;
      MultipleStatusView layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.preView;
      PreviewDragImageLayout preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.tvWatchOrigin;
      PressedTextView tvWatchOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchOrigin == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only beneath
      // rootView; a root that is not a FrameLayout fails here with ClassCastException.
      return new FragmentPhotoPreviewLayoutBinding((FrameLayout) rootView, layoutStatus, preView,
          tvWatchOrigin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
