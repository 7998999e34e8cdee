/*
 * Gives typed access to a selectable tag layout: a selection image and a tag text inside a
 * FrameLayout root. Both inflate paths end in bind. bind resolves the two children and throws for
 * the first one missing, so a returned binding has both views.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSearchTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final AppCompatTextView tvTagText;

  private LayoutSearchTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect,
      @NonNull AppCompatTextView tvTagText) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvTagText = tvTagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is the FrameLayout that bind received.
    return rootView;
  }

  @NonNull
  public static LayoutSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, returning an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only sets layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTagBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivSelect;
      // ivSelect is checked first. If it is absent, id stays R.id.ivSelect and tvTagText is never
      // looked up.
      ImageView ivSelect = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvTagText;
      AppCompatTextView tvTagText =
          (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTagText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new LayoutSearchTagBinding((FrameLayout) rootView, ivSelect, tvTagText);
    }
    // Reached only by a break, so the message always names a child of this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
