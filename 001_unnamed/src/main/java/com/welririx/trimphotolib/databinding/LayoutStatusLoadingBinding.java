/*
 * Binds the loading-status layout. inflate builds layout_status_loading and hands the root to
 * bind, which requires a LinearLayout root containing a status_hint_content TextView. The
 * resulting holder exposes that root twice, as getRoot and as layoutLoading.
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

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutStatusLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TextView statusHintContent;

  private LayoutStatusLoadingBinding(@NonNull LinearLayout rootView,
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
  public static LayoutStatusLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached; the caller
    // must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_loading, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutLoading needs no lookup because it is the root view itself. A root that is not a
      // LinearLayout throws ClassCastException here, before any id is checked.
      LinearLayout layoutLoading = (LinearLayout) rootView;

      // This is the only lookup, so status_hint_content is the only id the missing-view exception
      // can ever name.
      id = R.id.status_hint_content;
      TextView statusHintContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (statusHintContent == null) {
        break missingId;
      }

      return new LayoutStatusLoadingBinding((LinearLayout) rootView, layoutLoading,
          statusHintContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
