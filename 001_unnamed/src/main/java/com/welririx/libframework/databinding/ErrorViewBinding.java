/*
 * Wraps the inflated error-state layout. inflate builds R.layout.error_view and passes it to bind,
 * which resolves the ReloadView retry control, the hint text and the image by id. A missing child
 * aborts binding with a NullPointerException that names it. The root LinearLayout is exposed both
 * as getRoot and as errorView.
 */
package com.welririx.libframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welririx.libframework.R;
import com.welririx.libframework.framework.ui.ReloadView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ErrorViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ReloadView errorRetryView;

  public final LinearLayout errorView;

  public final TextView errorViewTv;

  public final ImageView ivEmpty;

  private ErrorViewBinding(LinearLayout rootView, ReloadView errorRetryView,
      LinearLayout errorView, TextView errorViewTv, ImageView ivEmpty) {
    this.rootView = rootView;
    this.errorRetryView = errorRetryView;
    this.errorView = errorView;
    this.errorViewTv = errorViewTv;
    this.ivEmpty = ivEmpty;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ErrorViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // Attaching is left to the following addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.error_retry_view;
      // The retry control is checked first, so if both it and the text view are absent, the error
      // names error_retry_view.
      ReloadView errorRetryView = (ReloadView) ViewFinder.find(id, rootView);
      if (errorRetryView == null) {
        break missingId;
      }

      LinearLayout errorView = (LinearLayout) rootView;
      id = R.id.error_view_tv;
      TextView errorViewTv = (TextView) ViewFinder.find(id, rootView);
      if (errorViewTv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewFinder.find(id, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      return new ErrorViewBinding((LinearLayout) rootView, errorRetryView, errorView, errorViewTv,
          ivEmpty);
    }
    // Reached only through a break, when id still holds the resource id of the failed lookup. That
    // id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
