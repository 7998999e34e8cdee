/*
 * Binds the layout_dir_view_error tree to typed fields: the root ConstraintLayout, exposed both as
 * rootView and as dirErrView, plus an icon and a tips text view. The inflate overloads create the
 * tree and pass it to bind. bind looks up the two children by id and throws if either one is
 * absent.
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

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutDirViewErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dirErrView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTips;

  private LayoutDirViewErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dirErrView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.dirErrView = dirErrView;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater only takes layout params from parent. The
    // explicit addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dir_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirViewErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      // dirErrView is the root cast, done before any lookup, so this step cannot raise the
      // missing-view exception. A root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout dirErrView = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutDirViewErrorBinding((ConstraintLayout) rootView, dirErrView, ivIcon, tvTips);
    }
    // id keeps the value set just before the failed lookup. So if ivIcon is absent, the message
    // names ivIcon even when tvTips is absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
