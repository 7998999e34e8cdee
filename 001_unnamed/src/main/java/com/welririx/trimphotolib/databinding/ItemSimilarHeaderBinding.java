/*
 * Binds the item_similar_header layout: a FrameLayout root containing a PressedTextView and an
 * AppCompatTextView. inflate creates the layout and attaches it to a parent only on request. bind
 * looks up tvMerge, then tvTitle, and returns a binding only if both exist; otherwise it throws
 * with the missing id's name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemSimilarHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressedTextView tvMerge;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemSimilarHeaderBinding(@NonNull FrameLayout rootView, @NonNull PressedTextView tvMerge,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvMerge = tvMerge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while still supplying the parent lets the root take parent layout params
    // before the optional addView.
    View root = inflater.inflate(R.layout.item_similar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvMerge;
      PressedTextView tvMerge = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when both lookups returned non-null; a root that is not a
      // FrameLayout makes this cast throw ClassCastException.
      return new ItemSimilarHeaderBinding((FrameLayout) rootView, tvMerge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tvMerge absent, tvTitle is never looked up and the message names tvMerge.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
