/*
 * Wraps the inflated activity_select_cover_for_album tree and holds final, typed references to its
 * six required child views. Both inflate overloads end in bind, which looks the ids up one at a
 * time in a fixed order. It then either builds the object through the private constructor or
 * throws, naming the first id it could not find. getRoot hands back the top-level LinearLayout.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

/**
 * Binding for activity_select_cover_for_album
 */
public final class ActivitySelectCoverForAlbumBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts whatever root it receives to
   * LinearLayout, so a tree with any other root type throws ClassCastException before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final RoundImageView ivSelectPic;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final PressedTextView tvConfirm;

  /**
   * Private, so bind is the only caller, and every argument has already passed bind's null check.
   */
  private ActivitySelectCoverForAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flContent, @NonNull RoundImageView ivSelectPic,
      @NonNull MultipleStatusView multiplyView, @NonNull RecyclerView rvAlbum,
      @NonNull TitleBar titleBar, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivSelectPic = ivSelectPic;
    this.multiplyView = multiplyView;
    this.rvAlbum = rvAlbum;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCoverForAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCoverForAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params, and the addView
    // below does the attaching. Passing attachToParent as true with a null parent therefore throws
    // a NullPointerException at that addView.
    View root = inflater.inflate(R.layout.activity_select_cover_for_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCoverForAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the first absent view.
    // For example, if fl_content and ivSelectPic are found but multiplyView is not, rvAlbum and
    // the rest are never looked up and the message names multiplyView.
    missingId: {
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

      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewFinder.findViewById(id, rootView);
      if (rvAlbum == null) {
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

      return new ActivitySelectCoverForAlbumBinding((LinearLayout) rootView, flContent,
          ivSelectPic, multiplyView, rvAlbum, titleBar, tvConfirm);
    }
    // Reached only through a break; converting the id to its resource name makes the message say
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
