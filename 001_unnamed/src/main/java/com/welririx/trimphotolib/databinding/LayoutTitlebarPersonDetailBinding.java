/*
 * Binds the person-detail title bar: a LinearLayout whose one required child is the tvMore
 * PressedTextView. inflate creates it from layout_titlebar_person_detail, and bind either resolves
 * the child or throws naming tvMore.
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

public final class LayoutTitlebarPersonDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvMore;

  private LayoutTitlebarPersonDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form inflates without container layout params and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar_person_detail, parent, false);
    // Only reached with attachToParent true, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarPersonDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure reports tvMore.
      id = R.id.tvMore;
      PressedTextView tvMore = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new LayoutTitlebarPersonDetailBinding((LinearLayout) rootView, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
