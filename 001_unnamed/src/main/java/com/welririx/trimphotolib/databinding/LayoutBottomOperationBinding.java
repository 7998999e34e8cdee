/*
 * Holds typed references to a bottom action bar layout: a LinearLayout root containing an action
 * container, a RecyclerView, nineteen NavGroup entries and a "more" text view. Callers get an
 * instance in one of two ways: through either inflate overload, which inflates the layout resource
 * and passes its root to bind, or by calling bind directly on a view that is already inflated.
 * bind resolves every child by id before it builds the object, so a returned binding never holds a
 * null field. If the layout lacks any of the ids, bind instead throws an exception naming the
 * first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;

/**
 * Binding for layout_bottom_operation.xml
 */
public final class LayoutBottomOperationBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, which returns it with its LinearLayout type so
   * callers need no cast.
   */
  private final LinearLayout rootView;

  /**
   * The public final fields below are set once in the constructor from the views bind found. Each
   * is non-null, because bind throws before construction if any lookup fails.
   */
  public final LinearLayout mActionContainer;

  public final RecyclerView mRvAlbum;

  public final NavGroup ngAddAlbum;

  public final NavGroup ngCollect;

  public final NavGroup ngCopy;

  public final NavGroup ngDelete;

  public final NavGroup ngDownLoad;

  public final NavGroup ngEditLocation;

  public final NavGroup ngEditTag;

  public final NavGroup ngMove;

  public final NavGroup ngPhotoTime;

  public final NavGroup ngPlaySlide;

  public final NavGroup ngRefreshThumbnail;

  public final NavGroup ngRemoveAlbum;

  public final NavGroup ngRemoveAndAdd;

  public final NavGroup ngRemoveFromPerson;

  public final NavGroup ngRename;

  public final NavGroup ngSetupAlbumCover;

  public final NavGroup ngSetupCover;

  public final NavGroup ngShare;

  public final NavGroup ngSystemShare;

  public final AppCompatTextView tvMore;

  /**
   * Private, so an instance can only be created through bind, which has already looked up and
   * null-checked every argument.
   */
  private LayoutBottomOperationBinding(LinearLayout rootView,
      LinearLayout mActionContainer, RecyclerView mRvAlbum,
      NavGroup ngAddAlbum, NavGroup ngCollect, NavGroup ngCopy,
      NavGroup ngDelete, NavGroup ngDownLoad,
      NavGroup ngEditLocation, NavGroup ngEditTag, NavGroup ngMove,
      NavGroup ngPhotoTime, NavGroup ngPlaySlide,
      NavGroup ngRefreshThumbnail, NavGroup ngRemoveAlbum,
      NavGroup ngRemoveAndAdd, NavGroup ngRemoveFromPerson,
      NavGroup ngRename, NavGroup ngSetupAlbumCover,
      NavGroup ngSetupCover, NavGroup ngShare, NavGroup ngSystemShare,
      AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.mActionContainer = mActionContainer;
    this.mRvAlbum = mRvAlbum;
    this.ngAddAlbum = ngAddAlbum;
    this.ngCollect = ngCollect;
    this.ngCopy = ngCopy;
    this.ngDelete = ngDelete;
    this.ngDownLoad = ngDownLoad;
    this.ngEditLocation = ngEditLocation;
    this.ngEditTag = ngEditTag;
    this.ngMove = ngMove;
    this.ngPhotoTime = ngPhotoTime;
    this.ngPlaySlide = ngPlaySlide;
    this.ngRefreshThumbnail = ngRefreshThumbnail;
    this.ngRemoveAlbum = ngRemoveAlbum;
    this.ngRemoveAndAdd = ngRemoveAndAdd;
    this.ngRemoveFromPerson = ngRemoveFromPerson;
    this.ngRename = ngRename;
    this.ngSetupAlbumCover = ngSetupAlbumCover;
    this.ngSetupCover = ngSetupCover;
    this.ngShare = ngShare;
    this.ngSystemShare = ngSystemShare;
    this.tvMore = tvMore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add getRoot() to a view hierarchy itself.
   */
  public static LayoutBottomOperationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBottomOperationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent is
    // used only to build layout params, and the inflater then returns the inflated root rather
    // than the parent, which is the view bind needs to start from.
    View root = inflater.inflate(R.layout.layout_bottom_operation, parent, false);
    // Attaching is done by hand afterwards; calling with attachToParent true and a null parent
    // fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere from the same layout; rootView must be a
   * LinearLayout, because the constructor call casts it.
   */
  public static LayoutBottomOperationBinding bind(View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the code after the block knows which view to report. The success path returns
    // from inside the block and never reaches that code.
    missingId: {
      id = R.id.mActionContainer;
      // Searches the views under rootView for the id; a null result means this layout, or a
      // variant of it, lacks the view.
      LinearLayout mActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (mActionContainer == null) {
        break missingId;
      }

      id = R.id.mRvAlbum;
      RecyclerView mRvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (mRvAlbum == null) {
        break missingId;
      }

      id = R.id.ngAddAlbum;
      NavGroup ngAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ngAddAlbum == null) {
        break missingId;
      }

      id = R.id.ngCollect;
      NavGroup ngCollect = ViewBindings.findChildViewById(rootView, id);
      if (ngCollect == null) {
        break missingId;
      }

      id = R.id.ngCopy;
      NavGroup ngCopy = ViewBindings.findChildViewById(rootView, id);
      if (ngCopy == null) {
        break missingId;
      }

      id = R.id.ngDelete;
      NavGroup ngDelete = ViewBindings.findChildViewById(rootView, id);
      if (ngDelete == null) {
        break missingId;
      }

      id = R.id.ngDownLoad;
      NavGroup ngDownLoad = ViewBindings.findChildViewById(rootView, id);
      if (ngDownLoad == null) {
        break missingId;
      }

      id = R.id.ngEditLocation;
      NavGroup ngEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (ngEditLocation == null) {
        break missingId;
      }

      id = R.id.ngEditTag;
      NavGroup ngEditTag = ViewBindings.findChildViewById(rootView, id);
      if (ngEditTag == null) {
        break missingId;
      }

      id = R.id.ngMove;
      NavGroup ngMove = ViewBindings.findChildViewById(rootView, id);
      if (ngMove == null) {
        break missingId;
      }

      id = R.id.ngPhotoTime;
      NavGroup ngPhotoTime = ViewBindings.findChildViewById(rootView, id);
      if (ngPhotoTime == null) {
        break missingId;
      }

      id = R.id.ngPlaySlide;
      NavGroup ngPlaySlide = ViewBindings.findChildViewById(rootView, id);
      if (ngPlaySlide == null) {
        break missingId;
      }

      id = R.id.ngRefreshThumbnail;
      NavGroup ngRefreshThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ngRefreshThumbnail == null) {
        break missingId;
      }

      id = R.id.ngRemoveAlbum;
      NavGroup ngRemoveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ngRemoveAlbum == null) {
        break missingId;
      }

      id = R.id.ngRemoveAndAdd;
      NavGroup ngRemoveAndAdd = ViewBindings.findChildViewById(rootView, id);
      if (ngRemoveAndAdd == null) {
        break missingId;
      }

      id = R.id.ngRemoveFromPerson;
      NavGroup ngRemoveFromPerson = ViewBindings.findChildViewById(rootView, id);
      if (ngRemoveFromPerson == null) {
        break missingId;
      }

      id = R.id.ngRename;
      NavGroup ngRename = ViewBindings.findChildViewById(rootView, id);
      if (ngRename == null) {
        break missingId;
      }

      id = R.id.ngSetupAlbumCover;
      NavGroup ngSetupAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ngSetupAlbumCover == null) {
        break missingId;
      }

      id = R.id.ngSetupCover;
      NavGroup ngSetupCover = ViewBindings.findChildViewById(rootView, id);
      if (ngSetupCover == null) {
        break missingId;
      }

      id = R.id.ngShare;
      NavGroup ngShare = ViewBindings.findChildViewById(rootView, id);
      if (ngShare == null) {
        break missingId;
      }

      id = R.id.ngSystemShare;
      NavGroup ngSystemShare = ViewBindings.findChildViewById(rootView, id);
      if (ngSystemShare == null) {
        break missingId;
      }

      id = R.id.tvMore;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when all twenty-two child lookups succeeded; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutBottomOperationBinding((LinearLayout) rootView, mActionContainer, mRvAlbum,
          ngAddAlbum, ngCollect, ngCopy, ngDelete, ngDownLoad, ngEditLocation, ngEditTag, ngMove,
          ngPhotoTime, ngPlaySlide, ngRefreshThumbnail, ngRemoveAlbum, ngRemoveAndAdd,
          ngRemoveFromPerson, ngRename, ngSetupAlbumCover, ngSetupCover, ngShare, ngSystemShare, tvMore);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example one
    // ending in id/ngShare if that lookup failed, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
