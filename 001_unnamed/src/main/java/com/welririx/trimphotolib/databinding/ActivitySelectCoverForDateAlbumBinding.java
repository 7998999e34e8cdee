/*
 * Wraps the inflated activity_select_cover_for_date_album tree and holds final references to six
 * required child views beneath a LinearLayout root. Both inflate overloads inflate the layout and
 * delegate to bind. bind looks each id up in a fixed order and either constructs the binding or
 * throws, naming the first missing id. Callers get the top-level view back from getRoot.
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
 * Binding for activity_select_cover_for_date_album
 */
public final class ActivitySelectCoverForDateAlbumBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it receives to LinearLayout, so a layout
   * with a different root type throws ClassCastException there.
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
   * Private, leaving bind as the single path to an instance; all arguments have passed its null
   * checks.
   */
  private ActivitySelectCoverForDateAlbumBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySelectCoverForDateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCoverForDateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent contributes only layout params. The
    // addView below does the attaching, and it throws NullPointerException when attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.activity_select_cover_for_date_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCoverForDateAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was absent. For
    // example, if the first five views resolve but tvConfirm does not, the message names tvConfirm
    // and no constructor call happens.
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

      return new ActivitySelectCoverForDateAlbumBinding((LinearLayout) rootView, flContainer,
          flContent, ivSelectPic, multiplyView, titleBar, tvConfirm);
    }
    // Entered only via break; the id is turned into its resource name so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
