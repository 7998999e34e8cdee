/*
 * Binds the data-loading layout, whose root LinearLayout doubles as the loading container,
 * together with its hint text view. bind checks only the hint view and stores the root under both
 * rootView and layoutLoading, so getRoot and layoutLoading return the same object.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutDataLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because this is the root itself, changing its visibility hides or shows the whole inflated
   * layout.
   */
  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TextView statusHintContent;

  private LayoutDataLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLoading, @NonNull TextView statusHintContent) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.statusHintContent = statusHintContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to resolve the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the flag is handled below.
    View root = inflater.inflate(R.layout.layout_data_loading, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataLoadingBinding bind(@NonNull View rootView) {
    // The root itself is the loading layout; only the hint text is looked up.
    LinearLayout layoutLoading = (LinearLayout) rootView;

    // The cast above runs first, so a root of the wrong type fails with ClassCastException before
    // the hint view is searched for.
    int id;
    missingId: {
      id = R.id.status_hint_content;
      TextView statusHintContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (statusHintContent == null) {
        break missingId;
      }

      return new LayoutDataLoadingBinding(layoutLoading, layoutLoading, statusHintContent);
    }
    // Reached only when status_hint_content is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
