/*
 * Binds the preview bottom navigation bar, which holds eight NavGroup entries for actions such as
 * collecting, deleting, downloading, excluding, keeping, restoring and sharing. inflate adds the
 * layout's children into a required parent and binds that parent, so the parent is the root. bind
 * finds all eight entries by ID in a fixed order before constructing the binding. If any entry is
 * absent, it throws a NullPointerException naming that entry's resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;

/**
 * {@link LayoutPreviewBottomBinding} 为预览界面底部导航栏的视图绑定，根控件为 {@link View}，
 * 包含收藏、删除、下载、分享等与媒体相关的 {@link NavGroup} 入口。
 * <p>
 * 与对应 {@code R.id.ng*} 控件一一对应。
 * </p>
 */
public final class LayoutPreviewBottomBinding implements ViewBinding {

  /**
   * This is the parent container from inflate, or whatever view bind was called with.
   */
  @NonNull private final View rootView;

  @NonNull
  public final NavGroup ngCollected;

  @NonNull
  public final NavGroup ngDelete;

  @NonNull
  public final NavGroup ngDeleteComplete;

  @NonNull
  public final NavGroup ngDownload;

  @NonNull
  public final NavGroup ngExclude;

  @NonNull
  public final NavGroup ngKeepThis;

  @NonNull
  public final NavGroup ngRestore;

  @NonNull
  public final NavGroup ngSystemShare;

  /**
   * All eight NavGroup references are set once here and are final. Showing or hiding individual
   * entries happens on these fields, not by rebinding.
   */
  private LayoutPreviewBottomBinding(@NonNull View rootView, @NonNull NavGroup ngCollected,
      @NonNull NavGroup ngDelete, @NonNull NavGroup ngDeleteComplete,
      @NonNull NavGroup ngDownload, @NonNull NavGroup ngExclude,
      @NonNull NavGroup ngKeepThis, @NonNull NavGroup ngRestore,
      @NonNull NavGroup ngSystemShare) {
    this.rootView = rootView;
    this.ngCollected = ngCollected;
    this.ngDelete = ngDelete;
    this.ngDeleteComplete = ngDeleteComplete;
    this.ngDownload = ngDownload;
    this.ngExclude = ngExclude;
    this.ngKeepThis = ngKeepThis;
    this.ngRestore = ngRestore;
    this.ngSystemShare = ngSystemShare;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent must be non-null, because the layout is inflated into it and then used as the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this overload attaches the eight entries to it directly.
    inflater.inflate(R.layout.layout_preview_bottom, parent);
    // The lookups run over the whole parent, so the ng* IDs should be unique inside that
    // container.
    return bind(parent);
  }

  @NonNull
  public static LayoutPreviewBottomBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The order is ngCollected, ngDelete, ngDeleteComplete, ngDownload, ngExclude, ngKeepThis,
      // ngRestore, ngSystemShare. If ngDownload is the first one absent, three lookups succeed,
      // the break fires with id set to R.id.ngDownload, and the last four entries are never
      // searched.
      id = R.id.ngCollected;
      NavGroup ngCollected = ViewBindings.findChildViewById(rootView, id);
      if (ngCollected == null) {
        break missingId;
      }

      id = R.id.ngDelete;
      NavGroup ngDelete = ViewBindings.findChildViewById(rootView, id);
      if (ngDelete == null) {
        break missingId;
      }

      id = R.id.ngDeleteComplete;
      NavGroup ngDeleteComplete = ViewBindings.findChildViewById(rootView, id);
      if (ngDeleteComplete == null) {
        break missingId;
      }

      id = R.id.ngDownload;
      NavGroup ngDownload = ViewBindings.findChildViewById(rootView, id);
      if (ngDownload == null) {
        break missingId;
      }

      id = R.id.ngExclude;
      NavGroup ngExclude = ViewBindings.findChildViewById(rootView, id);
      if (ngExclude == null) {
        break missingId;
      }

      id = R.id.ngKeepThis;
      NavGroup ngKeepThis = ViewBindings.findChildViewById(rootView, id);
      if (ngKeepThis == null) {
        break missingId;
      }

      id = R.id.ngRestore;
      NavGroup ngRestore = ViewBindings.findChildViewById(rootView, id);
      if (ngRestore == null) {
        break missingId;
      }

      id = R.id.ngSystemShare;
      NavGroup ngSystemShare = ViewBindings.findChildViewById(rootView, id);
      if (ngSystemShare == null) {
        break missingId;
      }

      // The constructor runs only when all eight lookups have found a view, so every public field
      // holds a non-null entry.
      return new LayoutPreviewBottomBinding(rootView, ngCollected, ngDelete, ngDeleteComplete,
          ngDownload, ngExclude, ngKeepThis, ngRestore, ngSystemShare);
    }

    // This line is reached only through a break. getResourceName converts the failing id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
