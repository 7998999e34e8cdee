/*
 * Gives typed access to a permission description layout whose ConstraintLayout root holds a
 * content container, an icon and two text views. Callers either use inflate, which creates the
 * root and hands it to bind, or call bind on a root inflated elsewhere. bind resolves all four
 * children before constructing, so every public field of a returned instance is non-null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPermissionDescribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final PressedTextView tvIcon;

  @NonNull
  public final AppCompatTextView tvPermissionDesc;

  @NonNull
  public final AppCompatTextView tvPermissionName;

  private LayoutPermissionDescribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull PressedTextView tvIcon,
      @NonNull AppCompatTextView tvPermissionDesc,
      @NonNull AppCompatTextView tvPermissionName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvIcon = tvIcon;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionDescribeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null result, with id still holding that
    // view's id for the message after the block. For example, if tvIcon is absent,
    // tvPermissionDesc and tvPermissionName are never searched and the message names the tvIcon
    // id.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      PressedTextView tvIcon = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      AppCompatTextView tvPermissionDesc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionName;
      AppCompatTextView tvPermissionName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPermissionName == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another type fails with
      // ClassCastException instead of the missing-view exception.
      return new LayoutPermissionDescribeBinding((ConstraintLayout) rootView, clContent, tvIcon,
          tvPermissionDesc, tvPermissionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPermissionDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build the root's layout params from parent
    // without attaching it; attaching happens below, so attachToParent true needs a non-null
    // parent or addView fails.
    View root = inflater.inflate(R.layout.layout_permission_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
