/*
 * Binds a bottom action layout whose LinearLayout root holds an action container, an album
 * RecyclerView, fourteen NavGroup entries and a text view. bind looks up every child by id in a
 * fixed order and builds the binding only when all of them are present, otherwise it throws naming
 * the first missing id. The two inflate overloads create the root detached, optionally add it to a
 * parent, and then run the same bind, so every path ends in one fully populated instance.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonBottomOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mActionContainer;

  @NonNull
  public final RecyclerView mRvAlbum;

  /**
   * Each NavGroup field is required: removing any of these entries from the layout makes bind
   * throw, so an action that should not show has to be hidden on the view rather than dropped from
   * the layout.
   */
  @NonNull
  public final NavGroup ngAddAlbum;

  @NonNull
  public final NavGroup ngCollect;

  @NonNull
  public final NavGroup ngCopy;

  @NonNull
  public final NavGroup ngDelete;

  @NonNull
  public final NavGroup ngDownLoad;

  @NonNull
  public final NavGroup ngEditTag;

  @NonNull
  public final NavGroup ngMove;

  @NonNull
  public final NavGroup ngPhotoTime;

  @NonNull
  public final NavGroup ngRemoveAlbum;

  @NonNull
  public final NavGroup ngRemoveFromPerson;

  @NonNull
  public final NavGroup ngRename;

  @NonNull
  public final NavGroup ngSetupCover;

  @NonNull
  public final NavGroup ngShare;

  @NonNull
  public final NavGroup ngSystemShare;

  @NonNull
  public final AppCompatTextView tvMore;

  /**
   * Private so that bind is the only way to create an instance; bind has already checked every
   * argument, so no checks are repeated here.
   */
  private LayoutPersonBottomOperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mActionContainer, @NonNull RecyclerView mRvAlbum,
      @NonNull NavGroup ngAddAlbum, @NonNull NavGroup ngCollect, @NonNull NavGroup ngCopy,
      @NonNull NavGroup ngDelete, @NonNull NavGroup ngDownLoad, @NonNull NavGroup ngEditTag,
      @NonNull NavGroup ngMove, @NonNull NavGroup ngPhotoTime, @NonNull NavGroup ngRemoveAlbum,
      @NonNull NavGroup ngRemoveFromPerson, @NonNull NavGroup ngRename,
      @NonNull NavGroup ngSetupCover, @NonNull NavGroup ngShare, @NonNull NavGroup ngSystemShare,
      @NonNull AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.mActionContainer = mActionContainer;
    this.mRvAlbum = mRvAlbum;
    this.ngAddAlbum = ngAddAlbum;
    this.ngCollect = ngCollect;
    this.ngCopy = ngCopy;
    this.ngDelete = ngDelete;
    this.ngDownLoad = ngDownLoad;
    this.ngEditTag = ngEditTag;
    this.ngMove = ngMove;
    this.ngPhotoTime = ngPhotoTime;
    this.ngRemoveAlbum = ngRemoveAlbum;
    this.ngRemoveFromPerson = ngRemoveFromPerson;
    this.ngRename = ngRename;
    this.ngSetupCover = ngSetupCover;
    this.ngShare = ngShare;
    this.ngSystemShare = ngSystemShare;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonBottomOperationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // exception, with id still set to the lookup that returned null. For example, if ngDelete is
    // absent, the ten lookups after it, ending with tvMore, never run.
    missingId: {
      id = R.id.mActionContainer;
      LinearLayout mActionContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mActionContainer == null) {
        break missingId;
      }

      id = R.id.mRvAlbum;
      RecyclerView mRvAlbum = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvAlbum == null) {
        break missingId;
      }

      id = R.id.ngAddAlbum;
      NavGroup ngAddAlbum = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngAddAlbum == null) {
        break missingId;
      }

      id = R.id.ngCollect;
      NavGroup ngCollect = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngCollect == null) {
        break missingId;
      }

      id = R.id.ngCopy;
      NavGroup ngCopy = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngCopy == null) {
        break missingId;
      }

      id = R.id.ngDelete;
      NavGroup ngDelete = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngDelete == null) {
        break missingId;
      }

      id = R.id.ngDownLoad;
      NavGroup ngDownLoad = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngDownLoad == null) {
        break missingId;
      }

      id = R.id.ngEditTag;
      NavGroup ngEditTag = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngEditTag == null) {
        break missingId;
      }

      id = R.id.ngMove;
      NavGroup ngMove = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngMove == null) {
        break missingId;
      }

      id = R.id.ngPhotoTime;
      NavGroup ngPhotoTime = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngPhotoTime == null) {
        break missingId;
      }

      id = R.id.ngRemoveAlbum;
      NavGroup ngRemoveAlbum = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRemoveAlbum == null) {
        break missingId;
      }

      id = R.id.ngRemoveFromPerson;
      NavGroup ngRemoveFromPerson = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRemoveFromPerson == null) {
        break missingId;
      }

      id = R.id.ngRename;
      NavGroup ngRename = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngRename == null) {
        break missingId;
      }

      id = R.id.ngSetupCover;
      NavGroup ngSetupCover = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngSetupCover == null) {
        break missingId;
      }

      id = R.id.ngShare;
      NavGroup ngShare = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngShare == null) {
        break missingId;
      }

      id = R.id.ngSystemShare;
      NavGroup ngSystemShare = (NavGroup) ViewFinder.findChildViewById(id, rootView);
      if (ngSystemShare == null) {
        break missingId;
      }

      // tvMore is the last lookup, so a missing tvMore is only reported once all sixteen earlier
      // children have been found.
      id = R.id.tvMore;
      AppCompatTextView tvMore = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMore == null) {
        break missingId;
      }

      // The root cast runs after every child lookup succeeded, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view message.
      return new LayoutPersonBottomOperationBinding((LinearLayout) rootView, mActionContainer,
          mRvAlbum, ngAddAlbum, ngCollect, ngCopy, ngDelete, ngDownLoad, ngEditTag, ngMove,
          ngPhotoTime, ngRemoveAlbum, ngRemoveFromPerson, ngRename, ngSetupCover, ngShare,
          ngSystemShare, tvMore);
    }
    // getResourceName returns a name of the form package:id/entry, so a missing ngShare yields a
    // message ending in id/ngShare; an id unknown to these resources would make this call throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPersonBottomOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonBottomOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root while still using parent for its layout
    // params; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_person_bottom_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
