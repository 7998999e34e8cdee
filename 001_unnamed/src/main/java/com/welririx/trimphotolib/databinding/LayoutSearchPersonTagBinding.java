/*
 * Gives typed access to a person tag layout: a rounded head image and a tag text inside a
 * FrameLayout root. The inflate methods create the view and pass it to bind. bind looks up both
 * children and throws, naming the first one it cannot find. Only a fully resolved binding is
 * returned.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSearchPersonTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final AppCompatTextView tvTagText;

  private LayoutSearchPersonTagBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView ivHead, @NonNull AppCompatTextView tvTagText) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvTagText = tvTagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as a FrameLayout, the type bind cast it to.
    return rootView;
  }

  @NonNull
  public static LayoutSearchPersonTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchPersonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the inflater builds layout params for it but never attaches. The manual
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_person_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchPersonTagBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivHead;
      // ivHead is checked before tvTagText. If both are missing, only ivHead is reported, because
      // the block ends at the first failure.
      RoundImageView ivHead = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvTagText;
      AppCompatTextView tvTagText =
          (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTagText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both children
      // were found.
      return new LayoutSearchPersonTagBinding((FrameLayout) rootView, ivHead, tvTagText);
    }
    // Only a break reaches here, so id holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
