/*
 * Binds the dialog_modify_album layout. inflate builds it from R.layout.dialog_modify_album and
 * passes the root to bind, which finds thirteen required children by ID and casts each one to its
 * field type. Nine of them are DialogItem views; the others are a RoundImageView, a LinearLayout
 * and two AppCompatTextViews. All are stored as public final fields next to the LinearLayout root
 * that getRoot returns. A missing child stops binding with a NullPointerException that names its
 * resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.DialogItem;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class DialogModifyAlbumBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RoundImageView ivAlbumCover;

  public final DialogItem llAddPhoto;

  public final DialogItem llAlbumSetting;

  public final DialogItem llDeleteAlbum;

  public final DialogItem llDownloadAll;

  public final DialogItem llModifyCover;

  public final DialogItem llModifyShare;

  public final DialogItem llOutShare;

  public final DialogItem llRename;

  public final DialogItem llShare;

  /**
   * Unlike the other ll-prefixed fields, this one is a LinearLayout, not a DialogItem, so the
   * prefix alone does not give the type.
   */
  public final LinearLayout llTitle;

  public final AppCompatTextView tvAlbumName;

  public final AppCompatTextView tvPicCount;

  /**
   * Private, so a binding exists only after bind has found every child non-null.
   */
  private DialogModifyAlbumBinding(LinearLayout rootView, RoundImageView ivAlbumCover,
      DialogItem llAddPhoto, DialogItem llAlbumSetting, DialogItem llDeleteAlbum,
      DialogItem llDownloadAll, DialogItem llModifyCover, DialogItem llModifyShare,
      DialogItem llOutShare, DialogItem llRename, DialogItem llShare, LinearLayout llTitle,
      AppCompatTextView tvAlbumName, AppCompatTextView tvPicCount) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.llAddPhoto = llAddPhoto;
    this.llAlbumSetting = llAlbumSetting;
    this.llDeleteAlbum = llDeleteAlbum;
    this.llDownloadAll = llDownloadAll;
    this.llModifyCover = llModifyCover;
    this.llModifyShare = llModifyShare;
    this.llOutShare = llOutShare;
    this.llRename = llRename;
    this.llShare = llShare;
    this.llTitle = llTitle;
    this.tvAlbumName = tvAlbumName;
    this.tvPicCount = tvPicCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent-derived layout parameters are applied and the root is
   * not attached.
   */
  public static DialogModifyAlbumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogModifyAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root. A true attachToParent then adds
    // that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_modify_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root whose tree holds all thirteen IDs. A child or root of another
   * class fails at its cast with a ClassCastException, not with the missing-view message.
   */
  public static DialogModifyAlbumBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so a break out of this block leaves it on the first child
    // found null, in the order written. With both llRename and tvPicCount absent, the message
    // names llRename.
    missingId: {
      id = R.id.ivAlbumCover;
      RoundImageView ivAlbumCover = (RoundImageView) ViewFinder.findView(id, rootView);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.llAddPhoto;
      DialogItem llAddPhoto = (DialogItem) ViewFinder.findView(id, rootView);
      if (llAddPhoto == null) {
        break missingId;
      }

      id = R.id.llAlbumSetting;
      DialogItem llAlbumSetting = (DialogItem) ViewFinder.findView(id, rootView);
      if (llAlbumSetting == null) {
        break missingId;
      }

      id = R.id.llDeleteAlbum;
      DialogItem llDeleteAlbum = (DialogItem) ViewFinder.findView(id, rootView);
      if (llDeleteAlbum == null) {
        break missingId;
      }

      id = R.id.llDownloadAll;
      DialogItem llDownloadAll = (DialogItem) ViewFinder.findView(id, rootView);
      if (llDownloadAll == null) {
        break missingId;
      }

      id = R.id.llModifyCover;
      DialogItem llModifyCover = (DialogItem) ViewFinder.findView(id, rootView);
      if (llModifyCover == null) {
        break missingId;
      }

      id = R.id.llModifyShare;
      DialogItem llModifyShare = (DialogItem) ViewFinder.findView(id, rootView);
      if (llModifyShare == null) {
        break missingId;
      }

      id = R.id.llOutShare;
      DialogItem llOutShare = (DialogItem) ViewFinder.findView(id, rootView);
      if (llOutShare == null) {
        break missingId;
      }

      id = R.id.llRename;
      DialogItem llRename = (DialogItem) ViewFinder.findView(id, rootView);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.llShare;
      DialogItem llShare = (DialogItem) ViewFinder.findView(id, rootView);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      AppCompatTextView tvAlbumName = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvPicCount;
      AppCompatTextView tvPicCount = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (tvPicCount == null) {
        break missingId;
      }

      return new DialogModifyAlbumBinding((LinearLayout) rootView, ivAlbumCover, llAddPhoto,
          llAlbumSetting, llDeleteAlbum, llDownloadAll, llModifyCover, llModifyShare, llOutShare,
          llRename, llShare, llTitle, tvAlbumName, tvPicCount);
    }
    // Reached only through a break; the name from getResourceName goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
