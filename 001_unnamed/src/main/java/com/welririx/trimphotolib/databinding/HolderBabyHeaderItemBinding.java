/*
 * Gives typed access to the four child views of the holder_baby_header_item layout. inflate builds
 * the tree and passes it to bind, which looks up the check image and three text views in order. It
 * throws on the first one that is absent, so a returned object always has all four.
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

import com.welririx.trimphotolib.R;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class HolderBabyHeaderItemBinding implements RootViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetailDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path to an instance.
   */
  private HolderBabyHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull TextView tvDate, @NonNull TextView tvDetailDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvDate = tvDate;
    this.tvDetailDate = tvDetailDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBabyHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBabyHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view, which bind casts;
    // attaching later needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_baby_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBabyHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception below names the first missing view, e.g.
    // tvDetailDate if ivCheck and tvDate were found but it was not.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = (ImageView) ViewFinder.findView(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewFinder.findView(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetailDate;
      TextView tvDetailDate = (TextView) ViewFinder.findView(id, rootView);
      if (tvDetailDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new HolderBabyHeaderItemBinding((ConstraintLayout) rootView, ivCheck, tvDate,
          tvDetailDate, tvTitle);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
