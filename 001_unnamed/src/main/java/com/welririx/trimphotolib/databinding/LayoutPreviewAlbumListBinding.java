/*
 * Binds the preview page's album list area: a CustomRecyclerView and a "more" text button. Its
 * layout is inflated directly into a required parent, and bind then runs on that parent, which
 * becomes the root. bind looks up the list first and the button second, and throws a
 * NullPointerException naming the first child that is missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.CustomRecyclerView;

/**
 * {@link LayoutPreviewAlbumListBinding} 为预览页相册列表区域的视图绑定，
 * 封装相册列表 {@link CustomRecyclerView} 与「更多」入口文本。
 * <p>
 * 对应 {@code R.id.mAlbumList} 与 {@code R.id.tvMore}。
 * </p>
 */
public final class LayoutPreviewAlbumListBinding implements ViewBinding {

  /**
   * This is the container the views were added to, not a dedicated root view of this layout.
   */
  @NonNull private final View rootView;

  @NonNull
  public final CustomRecyclerView mAlbumList;

  @NonNull
  public final PressedTextView tvMore;

  private LayoutPreviewAlbumListBinding(@NonNull View rootView,
      @NonNull CustomRecyclerView mAlbumList, @NonNull PressedTextView tvMore) {
    this.rootView = rootView;
    this.mAlbumList = mAlbumList;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent cannot be null, because the layout is inflated into it and it becomes the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached to parent during this call, because the two-argument form attaches
    // when parent is non-null.
    inflater.inflate(R.layout.layout_preview_album_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPreviewAlbumListBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // If mAlbumList is missing, tvMore is never searched and the message names mAlbumList. If
      // only tvMore is missing, the message names tvMore.
      id = R.id.mAlbumList;
      CustomRecyclerView mAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (mAlbumList == null) {
        break missingId;
      }

      id = R.id.tvMore;
      PressedTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new LayoutPreviewAlbumListBinding(rootView, mAlbumList, tvMore);
    }

    // Only reached through a break, so id is the ID of the missing child and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
