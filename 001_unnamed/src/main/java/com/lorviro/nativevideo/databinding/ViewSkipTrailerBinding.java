/*
 * Wraps the skip-trailer layout: inflate or bind produce an instance whose fields hold the title
 * and cancel-button text views and the root ConstraintLayout. Both inflate overloads end in bind,
 * which looks up the two text views by ID and throws if either is absent. The root itself is taken
 * directly rather than looked up.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewSkipTrailerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView skipTrailerCancelBtn;

  /**
   * Same object as rootView, exposed publicly under a second name; it is never null once bind
   * succeeds.
   */
  @NonNull
  public final ConstraintLayout skipTrailerTipsLayout;

  @NonNull
  public final AppCompatTextView skipTrailerTitle;

  private ViewSkipTrailerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView skipTrailerCancelBtn,
      @NonNull ConstraintLayout skipTrailerTipsLayout, @NonNull AppCompatTextView skipTrailerTitle) {
    this.rootView = rootView;
    this.skipTrailerCancelBtn = skipTrailerCancelBtn;
    this.skipTrailerTipsLayout = skipTrailerTipsLayout;
    this.skipTrailerTitle = skipTrailerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkipTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkipTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching is done by addView
    // so that bind gets the inflated root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_skip_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkipTrailerBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.skip_trailer_cancel_btn;
      AppCompatTextView skipTrailerCancelBtn = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (skipTrailerCancelBtn == null) {
        break missingId;
      }

      // The tips layout is the root view itself.
      ConstraintLayout skipTrailerTipsLayout = (ConstraintLayout) rootView;

      id = R.id.skip_trailer_title;
      AppCompatTextView skipTrailerTitle = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (skipTrailerTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as skipTrailerTipsLayout, so
      // both fields refer to one view.
      return new ViewSkipTrailerBinding((ConstraintLayout) rootView, skipTrailerCancelBtn,
          skipTrailerTipsLayout, skipTrailerTitle);
    }
    // Only the two looked-up IDs can be reported here; a root of the wrong class fails earlier
    // with ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
