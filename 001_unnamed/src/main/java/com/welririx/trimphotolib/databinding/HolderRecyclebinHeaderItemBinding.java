/*
 * Binds the holder_recyclebin_header_item layout, a ConstraintLayout root with an ImageView and a
 * TextView, to named fields. inflate produces the view tree and delegates to bind. bind checks
 * both children in order before constructing the binding, and throws with the resource name of the
 * first one it cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

public final class HolderRecyclebinHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDate;

  private HolderRecyclebinHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecyclebinHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached, and no layout params from a container are
    // applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecyclebinHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is handled by the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_recyclebin_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecyclebinHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // ivCheck is checked before tvDate, so if both are missing the exception names ivCheck.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // A root of another type than ConstraintLayout fails this cast with ClassCastException after
      // both children were found.
      return new HolderRecyclebinHeaderItemBinding((ConstraintLayout) rootView, ivCheck, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
