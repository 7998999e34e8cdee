/*
 * Binds the album-list dialog layout, whose root is a LinearLayout holding a RecyclerView and a
 * back button. The inflate overloads build the layout detached, optionally attach it to a parent,
 * and then call bind on the layout root. bind finds the two children first and casts the root only
 * when it constructs the binding.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * {@link LayoutPreviewAlbumListDialogBinding} 为「相册列表」弹窗布局的视图绑定，
 * 根布局为 {@link LinearLayout}，内含返回按钮 {@link PressedTextView} 与相册列表
 * {@link androidx.recyclerview.widget.RecyclerView}。
 */
public final class LayoutPreviewAlbumListDialogBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  /**
   * The list is only referenced here; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView mPreViewAlbumList;

  @NonNull
  public final PressedTextView tvBack;

  private LayoutPreviewAlbumListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mPreViewAlbumList, @NonNull PressedTextView tvBack) {
    this.rootView = rootView;
    this.mPreViewAlbumList = mPreViewAlbumList;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewAlbumListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewAlbumListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the layout's own root, which bind needs to cast to
    // LinearLayout. attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_preview_album_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewAlbumListDialogBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // Both lookups run before the cast, so a root with a missing child fails with the missing-ID
      // message even if it is not a LinearLayout. For example, without mPreViewAlbumList the
      // message names that ID and tvBack is skipped.
      id = R.id.mPreViewAlbumList;
      RecyclerView mPreViewAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (mPreViewAlbumList == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found. A root of another
      // type therefore throws ClassCastException at this point.
      return new LayoutPreviewAlbumListDialogBinding((LinearLayout) rootView, mPreViewAlbumList,
          tvBack);
    }

    // id still holds the ID that failed, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
