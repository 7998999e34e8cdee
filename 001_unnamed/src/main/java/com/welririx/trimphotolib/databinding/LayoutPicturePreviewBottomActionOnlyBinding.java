/*
 * Binds the action-only variant of the preview bottom bar, whose layout is inflated straight into
 * a parent the caller supplies. inflate adds the layout's views to that parent and then calls bind
 * on the parent itself. The binding's root is therefore the container, not a view of its own. bind
 * looks up the spacer, the hint text and the primary button in that order and throws for the first
 * one missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * {@link LayoutPicturePreviewBottomActionOnlyBinding} 为预览底栏「纯操作条」的视图绑定，包含底部
 * 占位 Spacer、操作提示文本与主操作按钮。
 * <p>
 * 与 {@code R.id.actionBottomInsetSpacer}、{@code R.id.tvActionHint}、{@code R.id.tvActionPrimary}
 * 对应。
 * </p>
 */
public final class LayoutPicturePreviewBottomActionOnlyBinding implements ViewBinding {

  /**
   * Holds whatever view bind received; after inflate, this is the caller's parent container.
   */
  @NonNull private final View rootView;

  @NonNull
  public final View actionBottomInsetSpacer;

  @NonNull
  public final AppCompatTextView tvActionHint;

  @NonNull
  public final PressedTextView tvActionPrimary;

  private LayoutPicturePreviewBottomActionOnlyBinding(@NonNull View rootView,
      @NonNull View actionBottomInsetSpacer, @NonNull AppCompatTextView tvActionHint,
      @NonNull PressedTextView tvActionPrimary) {
    this.rootView = rootView;
    this.actionBottomInsetSpacer = actionBottomInsetSpacer;
    this.tvActionHint = tvActionHint;
    this.tvActionPrimary = tvActionPrimary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicturePreviewBottomActionOnlyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // A parent is required because the layout's views are added directly to it, and there is no
    // separate root to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null here, the two-argument inflate attaches the inflated views to it.
    inflater.inflate(R.layout.layout_picture_preview_bottom_action_only, parent);
    // Binding the parent means the IDs are searched across everything inside it, not only across
    // the views just added.
    return bind(parent);
  }

  @NonNull
  public static LayoutPicturePreviewBottomActionOnlyBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The lookup order is spacer, hint, primary. For example, with the spacer present and
      // tvActionHint absent, the exception names tvActionHint and tvActionPrimary is never looked
      // up.
      id = R.id.actionBottomInsetSpacer;
      View actionBottomInsetSpacer = ViewBindings.findChildViewById(rootView, id);
      if (actionBottomInsetSpacer == null) {
        break missingId;
      }

      id = R.id.tvActionHint;
      AppCompatTextView tvActionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActionHint == null) {
        break missingId;
      }

      id = R.id.tvActionPrimary;
      PressedTextView tvActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPrimary == null) {
        break missingId;
      }

      return new LayoutPicturePreviewBottomActionOnlyBinding(rootView, actionBottomInsetSpacer,
          tvActionHint, tvActionPrimary);
    }

    // id still holds the ID that failed, so the message names the exact view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
