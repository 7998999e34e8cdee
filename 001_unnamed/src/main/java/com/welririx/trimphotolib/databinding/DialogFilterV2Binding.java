/*
 * Binds the dialog_filter_v2 layout's views into one object. inflate builds the view tree from
 * R.layout.dialog_filter_v2 and hands its root to bind, which looks up twelve required children by
 * ID and casts each one to its declared type. The children are kept as public final fields, so
 * callers reach them directly instead of searching the tree again. getRoot returns the
 * ConstraintLayout root. bind can also take a root inflated elsewhere, as long as that root is a
 * ConstraintLayout holding every required ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.FlowRadioGroup;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class DialogFilterV2Binding implements ViewBinding {
  /**
   * Stored privately and exposed only through getRoot; it is typed as ConstraintLayout because
   * bind casts the root to that class before constructing the binding.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout buttonGroup;

  public final PressedTextView confirm;

  public final ScrollView content;

  /**
   * Seven fields are FlowRadioGroup instances, each filled from its own ID. None can be null after
   * construction, because bind throws before it reaches the constructor whenever a lookup returns
   * null.
   */
  public final FlowRadioGroup layoutCollect;

  public final FlowRadioGroup layoutFileType;

  public final FlowRadioGroup layoutPhotoAlbum;

  public final FlowRadioGroup layoutPhotoLocation;

  public final FlowRadioGroup layoutPhotoMonth;

  public final FlowRadioGroup layoutPhotoTag;

  public final FlowRadioGroup layoutPhotoYear;

  public final PressedTextView reset;

  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogFilterV2Binding(ConstraintLayout rootView, LinearLayout buttonGroup,
      PressedTextView confirm, ScrollView content, FlowRadioGroup layoutCollect,
      FlowRadioGroup layoutFileType, FlowRadioGroup layoutPhotoAlbum,
      FlowRadioGroup layoutPhotoLocation, FlowRadioGroup layoutPhotoMonth,
      FlowRadioGroup layoutPhotoTag, FlowRadioGroup layoutPhotoYear, PressedTextView reset,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.confirm = confirm;
    this.content = content;
    this.layoutCollect = layoutCollect;
    this.layoutFileType = layoutFileType;
    this.layoutPhotoAlbum = layoutPhotoAlbum;
    this.layoutPhotoLocation = layoutPhotoLocation;
    this.layoutPhotoMonth = layoutPhotoMonth;
    this.layoutPhotoTag = layoutPhotoTag;
    this.layoutPhotoYear = layoutPhotoYear;
    this.reset = reset;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater has no parent from which to build layout parameters for
   * the root, and the root is left unattached.
   */
  public static DialogFilterV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFilterV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attachment is
    // always done separately, so the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_filter_v2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root whose tree carries all twelve IDs. A child of the wrong class
   * fails at its cast with a ClassCastException, not with the missing-view message.
   */
  public static DialogFilterV2Binding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each step stores its ID in id before the lookup. When a null result breaks out of this
    // labeled block, id therefore names exactly the view that was not found, and the return is
    // skipped. Lookups run in the order written, so if both confirm and title are absent, the
    // message names confirm.
    missingId: {
      id = R.id.buttonGroup;
      LinearLayout buttonGroup = (LinearLayout) ViewFinder.findView(id, rootView);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.confirm;
      PressedTextView confirm = (PressedTextView) ViewFinder.findView(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = (ScrollView) ViewFinder.findView(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.layoutCollect;
      FlowRadioGroup layoutCollect = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layoutFileType;
      FlowRadioGroup layoutFileType = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutFileType == null) {
        break missingId;
      }

      id = R.id.layoutPhotoAlbum;
      FlowRadioGroup layoutPhotoAlbum = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.layoutPhotoLocation;
      FlowRadioGroup layoutPhotoLocation = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutPhotoLocation == null) {
        break missingId;
      }

      id = R.id.layoutPhotoMonth;
      FlowRadioGroup layoutPhotoMonth = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutPhotoMonth == null) {
        break missingId;
      }

      id = R.id.layoutPhotoTag;
      FlowRadioGroup layoutPhotoTag = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutPhotoTag == null) {
        break missingId;
      }

      id = R.id.layoutPhotoYear;
      FlowRadioGroup layoutPhotoYear = (FlowRadioGroup) ViewFinder.findView(id, rootView);
      if (layoutPhotoYear == null) {
        break missingId;
      }

      id = R.id.reset;
      PressedTextView reset = (PressedTextView) ViewFinder.findView(id, rootView);
      if (reset == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new DialogFilterV2Binding((ConstraintLayout) rootView, buttonGroup, confirm, content,
          layoutCollect, layoutFileType, layoutPhotoAlbum, layoutPhotoLocation, layoutPhotoMonth,
          layoutPhotoTag, layoutPhotoYear, reset, title);
    }
    // Reached only through a break; getResourceName turns the stored integer id into the name used
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
