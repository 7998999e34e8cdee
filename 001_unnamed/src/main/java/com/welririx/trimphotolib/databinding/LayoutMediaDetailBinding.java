/*
 * Inflates the media detail layout directly into a container supplied by the caller and collects
 * 26 of its views into public final fields. inflate passes the work to bind, which looks each view
 * up by resource ID in a fixed order. bind builds the binding only when every lookup succeeds; the
 * first missing ID ends the search and is reported by name in a NullPointerException. Unlike the
 * other bindings here, the root is the container that was passed in, so getRoot returns that
 * parent and not a view created from the layout. Four of the fields are ViewStubs, which this
 * class looks up but never inflates.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutMediaDetailBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, so after inflate this is the caller's parent container. It
   * is typed as a plain View because nothing here requires a particular root type.
   */
  private final View rootView;

  public final EditText etEditDesc;

  public final Flow flow;

  public final ConstraintLayout layoutDec;

  public final ConstraintLayout layoutMedia;

  public final ConstraintLayout layoutTag;

  public final ConstraintLayout layoutTime;

  public final LinearLayout mContainer;

  /**
   * Each ViewStub field refers to the stub itself. Inflating a stub replaces it in the view tree,
   * and this field then still points at the detached stub, not at the view that took its place.
   * The same applies to mRoleListViewStub, vsMediaDevice and vsMediaLocation.
   */
  public final ViewStub mExistAlbumListStub;

  public final ViewStub mRoleListViewStub;

  public final ConstraintLayout tagLayout;

  public final AppCompatTextView tvAddTags;

  public final AppCompatTextView tvDescEdit;

  public final AppCompatTextView tvEditFileName;

  public final PressedTextView tvFileDescIcon;

  public final PressedTextView tvMediaIcon;

  public final AppCompatTextView tvMediaName;

  public final AppCompatTextView tvMediaParams;

  public final AppCompatTextView tvMediaPath;

  public final AppCompatTextView tvTagEdit;

  public final PressedTextView tvTagIcon;

  public final AppCompatTextView tvTimeEdit;

  public final PressedTextView tvTimeIcon;

  public final AppCompatTextView tvWeekAndTime;

  public final AppCompatTextView tvYYMMDD;

  public final ViewStub vsMediaDevice;

  public final ViewStub vsMediaLocation;

  /**
   * The constructor is private, so instances come only from bind. bind reaches this call only
   * after every looked-up argument has been checked for null.
   */
  private LayoutMediaDetailBinding(View rootView, EditText etEditDesc, Flow flow,
      ConstraintLayout layoutDec, ConstraintLayout layoutMedia, ConstraintLayout layoutTag,
      ConstraintLayout layoutTime, LinearLayout mContainer, ViewStub mExistAlbumListStub,
      ViewStub mRoleListViewStub, ConstraintLayout tagLayout, AppCompatTextView tvAddTags,
      AppCompatTextView tvDescEdit, AppCompatTextView tvEditFileName, PressedTextView tvFileDescIcon,
      PressedTextView tvMediaIcon, AppCompatTextView tvMediaName, AppCompatTextView tvMediaParams,
      AppCompatTextView tvMediaPath, AppCompatTextView tvTagEdit, PressedTextView tvTagIcon,
      AppCompatTextView tvTimeEdit, PressedTextView tvTimeIcon, AppCompatTextView tvWeekAndTime,
      AppCompatTextView tvYYMMDD, ViewStub vsMediaDevice, ViewStub vsMediaLocation) {
    this.rootView = rootView;
    this.etEditDesc = etEditDesc;
    this.flow = flow;
    this.layoutDec = layoutDec;
    this.layoutMedia = layoutMedia;
    this.layoutTag = layoutTag;
    this.layoutTime = layoutTime;
    this.mContainer = mContainer;
    this.mExistAlbumListStub = mExistAlbumListStub;
    this.mRoleListViewStub = mRoleListViewStub;
    this.tagLayout = tagLayout;
    this.tvAddTags = tvAddTags;
    this.tvDescEdit = tvDescEdit;
    this.tvEditFileName = tvEditFileName;
    this.tvFileDescIcon = tvFileDescIcon;
    this.tvMediaIcon = tvMediaIcon;
    this.tvMediaName = tvMediaName;
    this.tvMediaParams = tvMediaParams;
    this.tvMediaPath = tvMediaPath;
    this.tvTagEdit = tvTagEdit;
    this.tvTagIcon = tvTagIcon;
    this.tvTimeEdit = tvTimeEdit;
    this.tvTimeIcon = tvTimeIcon;
    this.tvWeekAndTime = tvWeekAndTime;
    this.tvYYMMDD = tvYYMMDD;
    this.vsMediaDevice = vsMediaDevice;
    this.vsMediaLocation = vsMediaLocation;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent because the layout is inflated straight into it and the parent
   * becomes the binding root. Unlike the other bindings, this method offers no detached form and
   * no attachToParent flag.
   */
  public static LayoutMediaDetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checking here makes a null parent fail at once with a clear message. Without the check,
    // inflate would return a detached view and bind would then be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no third argument, LayoutInflater attaches the inflated views to
    // parent. The returned view is dropped because bind searches from parent instead.
    inflater.inflate(R.layout.layout_media_detail, parent);
    // Passing parent rather than the inflated view is what makes the container the root reported
    // by getRoot.
    return bind(parent);
  }

  public static LayoutMediaDetailBinding bind(View view) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // In this labelled block, each failed lookup breaks out, skips the constructor call and falls
    // through to the throw below. At that point id still holds the ID that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // view is reported. For example, if etEditDesc is found but flow is not, id is left at
      // R.id.flow and the remaining 24 lookups never run.
      id = R.id.etEditDesc;
      EditText etEditDesc = ViewFinder.findView(id,view);
      if (etEditDesc == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewFinder.findView(id,view);
      if (flow == null) {
        break missingId;
      }

      id = R.id.layoutDec;
      ConstraintLayout layoutDec = ViewFinder.findView(id,view);
      if (layoutDec == null) {
        break missingId;
      }

      id = R.id.layoutMedia;
      ConstraintLayout layoutMedia = ViewFinder.findView(id,view);
      if (layoutMedia == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      ConstraintLayout layoutTag = ViewFinder.findView(id,view);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      ConstraintLayout layoutTime = ViewFinder.findView(id,view);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.mContainer;
      LinearLayout mContainer = ViewFinder.findView(id,view);
      if (mContainer == null) {
        break missingId;
      }

      // Stubs are resolved the same way as ordinary widgets, so a missing stub ID stops binding
      // exactly as a missing text view does.
      id = R.id.mExistAlbumListStub;
      ViewStub mExistAlbumListStub = ViewFinder.findView(id,view);
      if (mExistAlbumListStub == null) {
        break missingId;
      }

      id = R.id.mRoleListViewStub;
      ViewStub mRoleListViewStub = ViewFinder.findView(id,view);
      if (mRoleListViewStub == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      ConstraintLayout tagLayout = ViewFinder.findView(id,view);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tvAddTags;
      AppCompatTextView tvAddTags = ViewFinder.findView(id,view);
      if (tvAddTags == null) {
        break missingId;
      }

      id = R.id.tvDescEdit;
      AppCompatTextView tvDescEdit = ViewFinder.findView(id,view);
      if (tvDescEdit == null) {
        break missingId;
      }

      id = R.id.tvEditFileName;
      AppCompatTextView tvEditFileName = ViewFinder.findView(id,view);
      if (tvEditFileName == null) {
        break missingId;
      }

      id = R.id.tvFileDescIcon;
      PressedTextView tvFileDescIcon = ViewFinder.findView(id,view);
      if (tvFileDescIcon == null) {
        break missingId;
      }

      id = R.id.tvMediaIcon;
      PressedTextView tvMediaIcon = ViewFinder.findView(id,view);
      if (tvMediaIcon == null) {
        break missingId;
      }

      id = R.id.tvMediaName;
      AppCompatTextView tvMediaName = ViewFinder.findView(id,view);
      if (tvMediaName == null) {
        break missingId;
      }

      id = R.id.tvMediaParams;
      AppCompatTextView tvMediaParams = ViewFinder.findView(id,view);
      if (tvMediaParams == null) {
        break missingId;
      }

      id = R.id.tvMediaPath;
      AppCompatTextView tvMediaPath = ViewFinder.findView(id,view);
      if (tvMediaPath == null) {
        break missingId;
      }

      id = R.id.tvTagEdit;
      AppCompatTextView tvTagEdit = ViewFinder.findView(id,view);
      if (tvTagEdit == null) {
        break missingId;
      }

      id = R.id.tvTagIcon;
      PressedTextView tvTagIcon = ViewFinder.findView(id,view);
      if (tvTagIcon == null) {
        break missingId;
      }

      id = R.id.tvTimeEdit;
      AppCompatTextView tvTimeEdit = ViewFinder.findView(id,view);
      if (tvTimeEdit == null) {
        break missingId;
      }

      id = R.id.tvTimeIcon;
      PressedTextView tvTimeIcon = ViewFinder.findView(id,view);
      if (tvTimeIcon == null) {
        break missingId;
      }

      id = R.id.tvWeekAndTime;
      AppCompatTextView tvWeekAndTime = ViewFinder.findView(id,view);
      if (tvWeekAndTime == null) {
        break missingId;
      }

      id = R.id.tvYYMMDD;
      AppCompatTextView tvYYMMDD = ViewFinder.findView(id,view);
      if (tvYYMMDD == null) {
        break missingId;
      }

      id = R.id.vsMediaDevice;
      ViewStub vsMediaDevice = ViewFinder.findView(id,view);
      if (vsMediaDevice == null) {
        break missingId;
      }

      id = R.id.vsMediaLocation;
      ViewStub vsMediaLocation = ViewFinder.findView(id,view);
      if (vsMediaLocation == null) {
        break missingId;
      }

      // Reached only when all 26 lookups have returned non-null views. view is stored as the root,
      // and after inflate that is the parent container.
      return new LayoutMediaDetailBinding(view, etEditDesc, flow, layoutDec, layoutMedia, layoutTag, layoutTime, mContainer, mExistAlbumListStub, mRoleListViewStub, tagLayout, tvAddTags, tvDescEdit, tvEditFileName, tvFileDescIcon, tvMediaIcon, tvMediaName, tvMediaParams, tvMediaPath, tvTagEdit, tvTagIcon, tvTimeEdit, tvTimeIcon, tvWeekAndTime, tvYYMMDD, vsMediaDevice, vsMediaLocation);
    }
    // Resources.getResourceName turns the numeric ID into its package:type/entry form, so a
    // missing flow gives a message ending in id/flow. If the ID is unknown to these resources, it
    // throws Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
