/*
 * Binds a popup layout whose FrameLayout root holds a CardView, two PressedLinearLayout rows and
 * the tvMergeLable text view. bind searches for the four children in field order and constructs
 * the binding only if all are found, otherwise it throws naming the first missing id. inflate
 * builds the root detached, optionally adds it to a parent, and passes it to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like the other public fields, this is never null in a returned instance, since bind throws
   * before construction when a child is missing.
   */
  @NonNull
  public final CardView cvContent;

  @NonNull
  public final PressedLinearLayout llMerge;

  @NonNull
  public final PressedLinearLayout llVisible;

  @NonNull
  public final AppCompatTextView tvMergeLable;

  private LayoutPersonPopBinding(@NonNull FrameLayout rootView, @NonNull CardView cvContent,
      @NonNull PressedLinearLayout llMerge, @NonNull PressedLinearLayout llVisible,
      @NonNull AppCompatTextView tvMergeLable) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.llMerge = llMerge;
    this.llVisible = llVisible;
    this.tvMergeLable = tvMergeLable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonPopBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the view that was not found.
    // For example, a missing llMerge stops the search before llVisible and tvMergeLable.
    missingId: {
      id = R.id.cvContent;
      CardView cvContent = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.llMerge;
      PressedLinearLayout llMerge = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.llVisible;
      PressedLinearLayout llVisible = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llVisible == null) {
        break missingId;
      }

      id = R.id.tvMergeLable;
      AppCompatTextView tvMergeLable = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMergeLable == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed, so a root of another type
      // surfaces as ClassCastException.
      return new LayoutPersonPopBinding((FrameLayout) rootView, cvContent, llMerge, llVisible,
          tvMergeLable);
    }
    // getResourceName yields a package:id/entry name, so a missing llVisible produces a message
    // ending in id/llVisible.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPersonPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the root unattached while parent supplies layout params; the addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_person_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
