/*
 * Wraps the inflated activity_select_cover_for_baby_album tree and keeps final references to its
 * six required descendants under a LinearLayout root. Either inflate overload inflates the layout
 * and passes the result to bind. bind resolves each id in a fixed sequence and stops at the first
 * one it cannot find, throwing with that id's name. Only a fully resolved tree reaches the private
 * constructor.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

/**
 * Binding for activity_select_cover_for_baby_album
 */
public final class ActivitySelectCoverForBabyAlbumBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed LinearLayout because bind casts its argument to that type, so
   * binding a tree whose root is something else fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final RoundImageView ivSelectPic;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final PressedTextView tvConfirm;

  /**
   * Only bind calls this constructor, so each view handed in has already been checked as non-null.
   */
  private ActivitySelectCoverForBabyAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout flContent,
      @NonNull RoundImageView ivSelectPic, @NonNull MultipleStatusView multiplyView,
      @NonNull TitleBar titleBar, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flContent = flContent;
    this.ivSelectPic = ivSelectPic;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCoverForBabyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCoverForBabyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent, if given, only provides layout
    // params. Attaching is left to the explicit addView, which throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_select_cover_for_baby_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCoverForBabyAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so breaking out leaves id naming the failed view. For
    // example, if fl_container resolves but fl_content does not, the remaining four lookups are
    // skipped and the exception names fl_content.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewFinder.findViewById(id, rootView);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      LinearLayout flContent = ViewFinder.findViewById(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivSelectPic;
      RoundImageView ivSelectPic = ViewFinder.findViewById(id, rootView);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.findViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewFinder.findViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivitySelectCoverForBabyAlbumBinding((LinearLayout) rootView, flContainer,
          flContent, ivSelectPic, multiplyView, titleBar, tvConfirm);
    }
    // Only reachable by a break, with id set to the first absent view; its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
