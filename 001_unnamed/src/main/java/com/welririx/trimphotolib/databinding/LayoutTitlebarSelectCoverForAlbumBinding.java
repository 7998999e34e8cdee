/*
 * Binds the title bar used when picking an album cover: a LinearLayout root with one required
 * PressedTextView, tvConfirm. inflate builds layout_titlebar_select_cover_for_album and passes the
 * root to bind. bind wraps it or throws naming tvConfirm.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTitlebarSelectCoverForAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvConfirm;

  private LayoutTitlebarSelectCoverForAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarSelectCoverForAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarSelectCoverForAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar_select_cover_for_album, parent, false);
    // Attaching by hand keeps the returned binding rooted at the inflated view; a null parent here
    // fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarSelectCoverForAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Being the sole lookup, a failure always reports tvConfirm.
      id = R.id.tvConfirm;
      PressedTextView tvConfirm = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after tvConfirm is found, so a wrong root type
      // surfaces as ClassCastException.
      return new LayoutTitlebarSelectCoverForAlbumBinding((LinearLayout) rootView, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
