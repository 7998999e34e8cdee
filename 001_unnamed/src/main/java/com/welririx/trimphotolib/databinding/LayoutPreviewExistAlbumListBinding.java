/*
 * Wraps a layout whose root is a PreviewAlbumListLayout and which has no child views to look up.
 * inflate builds the root with parent used only for layout parameters and adds it to parent if
 * asked. bind then casts that root and stores it both as the root and as mAlbumLayout.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.PreviewAlbumListLayout;

import unnamed.ViewBinding;

public final class LayoutPreviewExistAlbumListBinding implements ViewBinding {
  @NonNull
  private final PreviewAlbumListLayout rootView;

  @NonNull
  public final PreviewAlbumListLayout mAlbumLayout;

  private LayoutPreviewExistAlbumListBinding(@NonNull PreviewAlbumListLayout rootView,
      @NonNull PreviewAlbumListLayout mAlbumLayout) {
    this.rootView = rootView;
    this.mAlbumLayout = mAlbumLayout;
  }

  @Override
  @NonNull
  public PreviewAlbumListLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewExistAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewExistAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preview_exist_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewExistAlbumListBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast without error and give a binding whose fields are
    // null. A root of any other type throws a ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PreviewAlbumListLayout mAlbumLayout = (PreviewAlbumListLayout) rootView;
    return new LayoutPreviewExistAlbumListBinding((PreviewAlbumListLayout) rootView, mAlbumLayout);
  }
}
