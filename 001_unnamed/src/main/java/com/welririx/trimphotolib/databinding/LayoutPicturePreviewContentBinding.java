/*
 * Binds the preview page's main content area: a FrameLayout content container, a center view and a
 * ViewPager2. inflate adds the layout's children into a required parent and binds that parent, so
 * the parent itself becomes the root. bind finds the three children in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welririx.trimphotolib.R;

/**
 * {@link LayoutPicturePreviewContentBinding} 为预览页主内容区的视图绑定，
 * 对应 {@code R.layout.layout_picture_preview_content}。
 * <p>
 * 包含 {@link FrameLayout} {@code flMotionContent}、{@code vCenterDismissTarget} 以及
 * {@link ViewPager2}。
 * </p>
 */
public final class LayoutPicturePreviewContentBinding implements ViewBinding {

  /**
   * This is the parent container passed to inflate, or the view given to bind; it is never a view
   * created by this class.
   */
  @NonNull private final View rootView;

  @NonNull
  public final FrameLayout flMotionContent;

  @NonNull
  public final View vCenterDismissTarget;

  @NonNull
  public final ViewPager2 viewPager2;

  private LayoutPicturePreviewContentBinding(@NonNull View rootView,
      @NonNull FrameLayout flMotionContent, @NonNull View vCenterDismissTarget,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.flMotionContent = flMotionContent;
    this.vCenterDismissTarget = vCenterDismissTarget;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicturePreviewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front, because the layout is added into it and the parent is
    // then used as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens inside this call, since parent is non-null; nothing is added by hand
    // afterwards.
    inflater.inflate(R.layout.layout_picture_preview_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPicturePreviewContentBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The order is flMotionContent, vCenterDismissTarget, viewPager2. If flMotionContent is
      // missing, the other two are never looked up and the message names flMotionContent.
      id = R.id.flMotionContent;
      FrameLayout flMotionContent = ViewBindings.findChildViewById(rootView, id);
      if (flMotionContent == null) {
        break missingId;
      }

      id = R.id.vCenterDismissTarget;
      View vCenterDismissTarget = ViewBindings.findChildViewById(rootView, id);
      if (vCenterDismissTarget == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // All three references are known to be non-null here, which matches the @NonNull fields.
      return new LayoutPicturePreviewContentBinding(rootView, flMotionContent, vCenterDismissTarget,
          viewPager2);
    }

    // Only a break reaches this line, so id identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
