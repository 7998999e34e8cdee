/*
 * Binds the view_video_next_selections layout to eleven typed child views, including a nested
 * ConstraintLayout, a RoundImageView and a PressedTextView. It works like the bottom, gesture and
 * progress-thumb bindings: inflate creates the root detached, optionally attaches it, and calls
 * bind. bind resolves every id under the root in order and constructs the instance only if none is
 * missing. A missing view ends the lookup chain with a NullPointerException carrying that view's
 * resource name.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedTextView;
import com.lorviro.nativevideo.views.RoundImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewVideoNextSelectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final LinearLayoutCompat llNextOrBack;

  @NonNull
  public final LinearLayoutCompat llReplay;

  @NonNull
  public final PressedTextView nextIvBack;

  @NonNull
  public final ConstraintLayout nextTopBar;

  @NonNull
  public final AppCompatTextView playedIvTitle;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvIconNextOrRestart;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvNextOrBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; reached only from bind, after all eleven lookups have succeeded.
   */
  private ViewVideoNextSelectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivCover, @NonNull LinearLayoutCompat llNextOrBack,
      @NonNull LinearLayoutCompat llReplay, @NonNull PressedTextView nextIvBack,
      @NonNull ConstraintLayout nextTopBar, @NonNull AppCompatTextView playedIvTitle,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvIconNextOrRestart,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvNextOrBack,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llNextOrBack = llNextOrBack;
    this.llReplay = llReplay;
    this.nextIvBack = nextIvBack;
    this.nextTopBar = nextTopBar;
    this.playedIvTitle = playedIvTitle;
    this.tvDuration = tvDuration;
    this.tvIconNextOrRestart = tvIconNextOrRestart;
    this.tvNext = tvNext;
    this.tvNextOrBack = tvNextOrBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static ViewVideoNextSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoNextSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When a parent is given it only shapes the layout params, and
    // attaching is left to the flag below.
    View root = inflater.inflate(R.layout.view_video_next_selections, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding happens after the add, a failed bind leaves root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ViewVideoNextSelectionsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block to the throw. Control can never run off the end of
    // the block, because the block ends in a return.
    missingId: {
      // Each cast throws ClassCastException if the view under that id has a different type. Only
      // an absent view (null) produces the named error.
      id = R.id.iv_cover;
      RoundImageView ivCover = (RoundImageView) ViewFinder.findViewById(id, rootView);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_next_or_back;
      LinearLayoutCompat llNextOrBack = (LinearLayoutCompat) ViewFinder.findViewById(id, rootView);
      if (llNextOrBack == null) {
        break missingId;
      }

      id = R.id.ll_replay;
      LinearLayoutCompat llReplay = (LinearLayoutCompat) ViewFinder.findViewById(id, rootView);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.next_iv_back;
      PressedTextView nextIvBack = (PressedTextView) ViewFinder.findViewById(id, rootView);
      if (nextIvBack == null) {
        break missingId;
      }

      id = R.id.next_top_bar;
      ConstraintLayout nextTopBar = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (nextTopBar == null) {
        break missingId;
      }

      id = R.id.played_iv_title;
      AppCompatTextView playedIvTitle = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (playedIvTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_icon_next_or_restart;
      AppCompatTextView tvIconNextOrRestart = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvIconNextOrRestart == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_next_or_back;
      AppCompatTextView tvNextOrBack = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvNextOrBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups have passed.
      return new ViewVideoNextSelectionsBinding((ConstraintLayout) rootView, ivCover, llNextOrBack,
          llReplay, nextIvBack, nextTopBar, playedIvTitle, tvDuration, tvIconNextOrRestart, tvNext,
          tvNextOrBack, tvTitle);
    }
    // Example: with ll_replay missing, iv_cover and ll_next_or_back resolve, then the third lookup
    // breaks with id at R.id.ll_replay. The message ends with its name in package:id/ll_replay
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
