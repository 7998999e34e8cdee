/*
 * Wraps the title-bar layout, a LinearLayout root with one required PressedTextView child, and
 * exposes that child as a final field. Callers either use inflate, which builds the view tree and
 * hands its root to bind, or call bind directly on a tree that is already inflated. bind either
 * returns a binding with every field set or throws, so no field is ever null.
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

public final class LayoutTitlebarSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvSelectAll;

  private LayoutTitlebarSelectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvSelectAll) {
    this.rootView = rootView;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_titlebar_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarSelectPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvSelectAll;
      PressedTextView tvSelectAll = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new LayoutTitlebarSelectPhotoBinding((LinearLayout) rootView, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
