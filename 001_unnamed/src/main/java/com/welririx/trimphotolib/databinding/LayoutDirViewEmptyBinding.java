/*
 * Wraps the view tree inflated from layout_dir_view_empty and holds typed references to its icon,
 * its tips text and two pressed text views. Both inflate overloads build the tree and hand it to
 * bind. bind resolves each child by id and only then calls the private constructor, so every
 * public field is set once and is non-null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutDirViewEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout mEmptyView;

  @NonNull
  public final PressedTextView tvNewDir;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final PressedTextView tvUpload;

  private LayoutDirViewEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull ConstraintLayout mEmptyView,
      @NonNull PressedTextView tvNewDir, @NonNull AppCompatTextView tvTips,
      @NonNull PressedTextView tvUpload) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.mEmptyView = mEmptyView;
    this.tvNewDir = tvNewDir;
    this.tvTips = tvTips;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent supplies layout params for the root and the root is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent, when given, only supplies layout
    // params. The addView below does the attaching, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_dir_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirViewEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      // There is no lookup here because the root is cast and reused. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view exception.
      ConstraintLayout mEmptyView = (ConstraintLayout) rootView;

      id = R.id.tvNewDir;
      PressedTextView tvNewDir = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvNewDir == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      PressedTextView tvUpload = (PressedTextView) ViewFinder.find(id, rootView);
      if (tvUpload == null) {
        break missingId;
      }

      return new LayoutDirViewEmptyBinding((ConstraintLayout) rootView, ivIcon, mEmptyView,
              tvNewDir, tvTips, tvUpload);
    }
    // This line is reached only through a break, and id still holds the last id tried. For
    // example, a tree that has ivIcon and tvNewDir but lacks tvTips reports tvTips.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
