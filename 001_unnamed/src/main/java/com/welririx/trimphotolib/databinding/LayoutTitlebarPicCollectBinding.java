/*
 * Binds the picture-collection title bar: a LinearLayout root with one required PressedTextView,
 * tvSearchPhoto. inflate builds layout_titlebar_pic_collect and passes it to bind. bind either
 * wraps the root and child or throws naming the missing id.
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

public final class LayoutTitlebarPicCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvSearchPhoto;

  private LayoutTitlebarPicCollectBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvSearchPhoto) {
    this.rootView = rootView;
    this.tvSearchPhoto = tvSearchPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarPicCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarPicCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar_pic_collect, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarPicCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // As the sole lookup, a failure always names tvSearchPhoto.
      id = R.id.tvSearchPhoto;
      PressedTextView tvSearchPhoto = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSearchPhoto == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutTitlebarPicCollectBinding((LinearLayout) rootView, tvSearchPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
