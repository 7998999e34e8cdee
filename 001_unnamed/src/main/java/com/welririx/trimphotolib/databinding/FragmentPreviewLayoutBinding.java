/*
 * Binds the preview layout, a FrameLayout root containing one MultipleStatusView. inflate always
 * routes through bind, which returns a binding only after that single child is found under the
 * root and otherwise throws NullPointerException naming R.id.layoutStatus.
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
import com.welririx.trimphotolib.R;

public final class FragmentPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultipleStatusView layoutStatus;

  private FragmentPreviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MultipleStatusView layoutStatus) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even with a parent, so the parent only informs layout params;
    // addView below attaches on request and throws NullPointerException if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.fragment_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.layoutStatus;
      MultipleStatusView layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only beneath it;
      // a root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentPreviewLayoutBinding((FrameLayout) rootView, layoutStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
