/*
 * Wraps a RoleCanAddLayout that is the whole layout, without looking up any child views. Both
 * inflate overloads inflate R.layout.layout_preview_add_role_list detached and then bind it. bind
 * casts the given view and uses it both as the root and as mRoleLayout.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.preview.views.RoleCanAddLayout;

/**
 * {@link LayoutPreviewAddRoleListBinding} 为预览页「角色可增列表」的视图绑定，根视图即自定义
 * {@link RoleCanAddLayout}，字段 {@code mRoleLayout} 与根视图为同一控件引用。
 * <p>
 * 由 {@link #inflate(LayoutInflater)} / {@link #inflate(LayoutInflater, ViewGroup, boolean)} 填充
 * {@code R.layout.layout_preview_add_role_list} 后调用 {@link #bind(View)} 取得绑定实例。
 * </p>
 */
public final class LayoutPreviewAddRoleListBinding implements ViewBinding {

  @NonNull private final RoleCanAddLayout rootView;

  @NonNull
  public final RoleCanAddLayout mRoleLayout;

  private LayoutPreviewAddRoleListBinding(@NonNull RoleCanAddLayout rootView,
      @NonNull RoleCanAddLayout mRoleLayout) {
    this.rootView = rootView;
    this.mRoleLayout = mRoleLayout;
  }

  @Override
  @NonNull
  public RoleCanAddLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewAddRoleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewAddRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the RoleCanAddLayout itself and bind can cast
    // it. Attaching is done below, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_preview_add_role_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewAddRoleListBinding bind(@NonNull View rootView) {
    // A null argument fails here with a NullPointerException labelled rootView. A non-null view
    // that is not a RoleCanAddLayout fails at the casts below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPreviewAddRoleListBinding((RoleCanAddLayout) rootView,
        (RoleCanAddLayout) rootView);
  }
}
