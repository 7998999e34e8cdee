/*
 * Binds layout_status_empty, whose LinearLayout root carries a TextView and an ImageView that bind
 * requires. The root is exposed twice, through getRoot and as the public layoutEmpty field, and
 * both refer to the same object. inflate creates the view and optionally attaches it, then bind
 * resolves the two children and throws on the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutStatusEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView ivPreviewNotSupported;

  /**
   * Not found by id; it is filled with the root itself, so changing its visibility affects the
   * whole layout.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  private LayoutStatusEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull ImageView ivPreviewNotSupported, @NonNull LinearLayout layoutEmpty) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.ivPreviewNotSupported = ivPreviewNotSupported;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own LinearLayout root is returned and passed to bind
    // even when it is attached afterwards.
    View root = inflater.inflate(R.layout.layout_status_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusEmptyBinding bind(@NonNull View rootView) {
    // Only two lookups happen here, so a missing-view exception can name only errorText or
    // ivPreviewNotSupported.
    TextView errorText;
    ImageView ivPreviewNotSupported;
    int id;
    missingId: {
      id = R.id.errorText;
      errorText = (TextView) ViewFinder.findView(R.id.errorText, rootView);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.ivPreviewNotSupported;
      ivPreviewNotSupported = (ImageView) ViewFinder.findView(R.id.ivPreviewNotSupported, rootView);
      if (ivPreviewNotSupported == null) {
        break missingId;
      }

      // The root view itself is the empty-state layout
      LinearLayout layoutEmpty = (LinearLayout) rootView;

      // The same LinearLayout instance is passed as both the root and layoutEmpty.
      return new LayoutStatusEmptyBinding((LinearLayout) rootView, errorText,
          ivPreviewNotSupported, layoutEmpty);
    }
    // The resource name of the first absent child becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
