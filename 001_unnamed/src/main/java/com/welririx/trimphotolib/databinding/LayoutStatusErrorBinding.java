/*
 * Binds the error-status screen. inflate builds layout_status_error and passes its root to bind.
 * bind finds the retry container and two text views by id and stores them, with the FrameLayout
 * root, in final fields. Either entry point yields a holder whose fields are all non-null, or it
 * throws naming the first id it could not resolve.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutStatusErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressedLinearLayout errorRetryView;

  @NonNull
  public final TextView ivPreviewLoadRetry;

  @NonNull
  public final TextView tvPreviewLoadFailed;

  private LayoutStatusErrorBinding(@NonNull FrameLayout rootView,
      @NonNull PressedLinearLayout errorRetryView, @NonNull TextView ivPreviewLoadRetry,
      @NonNull TextView tvPreviewLoadFailed) {
    this.rootView = rootView;
    this.errorRetryView = errorRetryView;
    this.ivPreviewLoadRetry = ivPreviewLoadRetry;
    this.tvPreviewLoadFailed = tvPreviewLoadFailed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while still returning the inflated root. Attaching by hand afterwards keeps root pointing at
    // the new view and not at parent.
    View root = inflater.inflate(R.layout.layout_status_error, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after any break it holds the id that failed. For
    // example, if ivPreviewLoadRetry is absent, the message names that id and not
    // error_retry_view.
    missingId: {
      id = R.id.error_retry_view;
      PressedLinearLayout errorRetryView = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (errorRetryView == null) {
        break missingId;
      }

      id = R.id.ivPreviewLoadRetry;
      TextView ivPreviewLoadRetry = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (ivPreviewLoadRetry == null) {
        break missingId;
      }

      id = R.id.tvPreviewLoadFailed;
      TextView tvPreviewLoadFailed = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPreviewLoadFailed == null) {
        break missingId;
      }

      // The root must really be a FrameLayout. A root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new LayoutStatusErrorBinding((FrameLayout) rootView, errorRetryView,
          ivPreviewLoadRetry, tvPreviewLoadFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
