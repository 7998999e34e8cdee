/*
 * Holds typed references to the twelve views of the layout_person_title_bar layout: three
 * FrameLayout containers, three AppCompatTextView titles and six PressedTextView buttons. The
 * layout can only be loaded into an existing parent: inflate adds its views to that parent and
 * then calls bind, which looks up each view under the parent in a fixed order. If any view is
 * missing, bind stops at that view and throws a NullPointerException that names it. Otherwise it
 * passes every view to the private constructor, so every public field is set once and is never
 * null afterwards.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonTitleBarBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the caller's parent and not a view the layout
   * created itself, so getRoot returns that parent.
   */
  private final View rootView;

  public final FrameLayout llSelect;

  public final FrameLayout llTitle;

  public final FrameLayout llVisible;

  public final PressedTextView tvBack;

  public final PressedTextView tvCancelSelect;

  public final PressedTextView tvCancelVisible;

  public final AppCompatTextView tvMergeTitle;

  public final PressedTextView tvSaveVisible;

  public final PressedTextView tvSelect;

  public final AppCompatTextView tvTitle;

  public final PressedTextView tvVisible;

  public final AppCompatTextView tvVisibleTitle;

  private LayoutPersonTitleBarBinding(View rootView, FrameLayout llSelect, FrameLayout llTitle,
      FrameLayout llVisible, PressedTextView tvBack, PressedTextView tvCancelSelect,
      PressedTextView tvCancelVisible, AppCompatTextView tvMergeTitle,
      PressedTextView tvSaveVisible, PressedTextView tvSelect, AppCompatTextView tvTitle,
      PressedTextView tvVisible, AppCompatTextView tvVisibleTitle) {
    this.rootView = rootView;
    this.llSelect = llSelect;
    this.llTitle = llTitle;
    this.llVisible = llVisible;
    this.tvBack = tvBack;
    this.tvCancelSelect = tvCancelSelect;
    this.tvCancelVisible = tvCancelVisible;
    this.tvMergeTitle = tvMergeTitle;
    this.tvSaveVisible = tvSaveVisible;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.tvVisible = tvVisible;
    this.tvVisibleTitle = tvVisibleTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * This two-argument form has no attachToParent flag, because the layout's views always go
   * straight into parent.
   */
  public static LayoutPersonTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A non-null parent is required because the inflated views are added into it and bind then
    // searches it; with null there would be nothing to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this LayoutInflater overload attaches the inflated views to parent, so
    // the return value can be ignored and parent is used as the root.
    inflater.inflate(R.layout.layout_person_title_bar, parent);
    return bind(parent);
  }

  public static LayoutPersonTitleBarBinding bind(View rootView) {
    // id is set to each ID just before its lookup, so after a break it still holds the ID that was
    // not found and the error message can name it.
    int id;
    // Each failed lookup breaks out of this labeled block. The normal path returns from inside the
    // block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.llSelect;
      FrameLayout llSelect = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.llTitle;
      FrameLayout llTitle = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llVisible;
      FrameLayout llVisible = (FrameLayout) ViewFinder.findChildView(id, rootView);
      if (llVisible == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCancelSelect;
      PressedTextView tvCancelSelect = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvCancelSelect == null) {
        break missingId;
      }

      id = R.id.tvCancelVisible;
      PressedTextView tvCancelVisible = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvCancelVisible == null) {
        break missingId;
      }

      id = R.id.tvMergeTitle;
      AppCompatTextView tvMergeTitle = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvMergeTitle == null) {
        break missingId;
      }

      id = R.id.tvSaveVisible;
      PressedTextView tvSaveVisible = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvSaveVisible == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      PressedTextView tvSelect = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVisible;
      PressedTextView tvVisible = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvVisible == null) {
        break missingId;
      }

      id = R.id.tvVisibleTitle;
      AppCompatTextView tvVisibleTitle = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (tvVisibleTitle == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups have returned non-null. A view that exists
      // under one of these IDs but has a different class fails earlier, at its cast, with a
      // ClassCastException.
      return new LayoutPersonTitleBarBinding(rootView, llSelect, llTitle, llVisible, tvBack,
          tvCancelSelect, tvCancelVisible, tvMergeTitle, tvSaveVisible, tvSelect, tvTitle,
          tvVisible, tvVisibleTitle);
    }
    // Example: if llSelect and llTitle are found but llVisible is not, id is still R.id.llVisible.
    // getResourceName turns it into a name of the form package:id/llVisible, which is added to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
