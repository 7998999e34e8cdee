/*
 * Wraps the trim_video_top_view layout, a RelativeLayout root with two ImageViews, a nested
 * RelativeLayout and a TextView, all required. inflate builds the tree and then calls bind, which
 * resolves iv_back, iv_minimize, rl_back and tv_title in that order and throws naming the first
 * absent id. A binding is therefore only ever built with all four children present.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.player.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class TrimVideoTopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMinimize;

  /**
   * Unlike rootView, this RelativeLayout comes from an id lookup, so bind checks that it is
   * present.
   */
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvTitle;

  private TrimVideoTopViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMinimize, @NonNull RelativeLayout rlBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMinimize = ivMinimize;
    this.rlBack = rlBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimVideoTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimVideoTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching is done by the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trim_video_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimVideoTopViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // For example, if iv_back and iv_minimize resolve but rl_back does not, id is left as
    // R.id.rl_back and tv_title is never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_minimize;
      ImageView ivMinimize = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivMinimize == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups have passed. A root
      // of another type fails with ClassCastException.
      return new TrimVideoTopViewBinding((RelativeLayout) rootView, ivBack, ivMinimize, rlBack,
          tvTitle);
    }
    // Runs only after a break, using the id that was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
