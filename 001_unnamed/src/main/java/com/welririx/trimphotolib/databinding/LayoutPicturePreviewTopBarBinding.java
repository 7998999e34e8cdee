/*
 * Binds the preview page's top bar: a title row, a check container, the check icon and a back
 * button. inflate places the layout's views inside a required parent and binds that parent, which
 * then serves as the root. bind looks up the four children in a fixed order; the first one absent
 * aborts with a NullPointerException carrying its resource name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * {@link LayoutPicturePreviewTopBarBinding} 为预览页顶部工具条的视图绑定，
 * 包含标题容器 {@link LinearLayout}、选择框容器、勾选图标与「返回」按钮。
 * <p>
 * 绑定 id：{@code clTitle}、{@code flCheckContainer}、{@code ivCheck}、{@code tvBack}。
 * </p>
 */
public final class LayoutPicturePreviewTopBarBinding implements ViewBinding {

  /**
   * This is the view bind was called with; when created through inflate, it is the parent
   * container.
   */
  @NonNull private final View rootView;

  @NonNull
  public final LinearLayout clTitle;

  @NonNull
  public final FrameLayout flCheckContainer;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final PressedTextView tvBack;

  private LayoutPicturePreviewTopBarBinding(@NonNull View rootView,
      @NonNull LinearLayout clTitle, @NonNull FrameLayout flCheckContainer,
      @NonNull AppCompatImageView ivCheck, @NonNull PressedTextView tvBack) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.flCheckContainer = flCheckContainer;
    this.ivCheck = ivCheck;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicturePreviewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Null is refused here because the layout's children are added to parent and parent is then
    // used as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated children to it directly.
    inflater.inflate(R.layout.layout_picture_preview_top_bar, parent);
    // bind searches the whole parent, so the four IDs should be unique within that container.
    return bind(parent);
  }

  @NonNull
  public static LayoutPicturePreviewTopBarBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The order is clTitle, flCheckContainer, ivCheck, tvBack. For example, if ivCheck is
      // absent, id holds R.id.ivCheck at the break, tvBack is skipped and the message names
      // ivCheck.
      id = R.id.clTitle;
      // clTitle is looked up as a LinearLayout, so a view with that ID of another type would not
      // match this field's type.
      LinearLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.flCheckContainer;
      FrameLayout flCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCheckContainer == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      return new LayoutPicturePreviewTopBarBinding(rootView, clTitle, flCheckContainer, ivCheck,
          tvBack);
    }

    // id holds the ID of the missing view, so the message points to the exact child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
