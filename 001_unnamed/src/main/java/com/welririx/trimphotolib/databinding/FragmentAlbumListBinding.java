/*
 * Holds typed references to the views of the album list layout, whose root is a LinearLayout. The
 * inflate overloads inflate R.layout.fragment_album_list and hand the root to bind, which also
 * works on a view inflated elsewhere. bind checks seven children in declaration order and stops at
 * the first one that is absent. Otherwise it builds a binding in which no field is null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rlAlbum;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final PressedTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentAlbumListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout flContent,
      @NonNull MultipleStatusView multiplyView, @NonNull RecyclerView rlAlbum,
      @NonNull PressedTextView tvBack, @NonNull PressedTextView tvConfirm,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.flContent = flContent;
    this.multiplyView = multiplyView;
    this.rlAlbum = rlAlbum;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: there is no parent and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A true attachToParent with a null parent
    // fails at the addView call below.
    View root = inflater.inflate(R.layout.fragment_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumListBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // A layout lacking tvBack passes the lookups from clTitle through rl_album, then leaves this
    // block with id equal to R.id.tvBack, and the message names that id.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewFinder.find(id, rootView);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_content;
      ConstraintLayout flContent = ViewFinder.find(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = ViewFinder.find(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rl_album;
      RecyclerView rlAlbum = ViewFinder.find(id, rootView);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = ViewFinder.find(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewFinder.find(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found. So a layout missing a child
      // fails with the missing-view exception before a wrong root type could show up.
      return new FragmentAlbumListBinding((LinearLayout) rootView, clTitle, flContent, multiplyView,
          rlAlbum, tvBack, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as NullPointerException, so a caller that wants to handle a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
