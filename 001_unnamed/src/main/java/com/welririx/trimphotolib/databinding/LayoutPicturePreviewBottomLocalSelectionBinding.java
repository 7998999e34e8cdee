/*
 * Gives typed access to the local-selection part of the preview bottom bar: the summary row, the
 * selected-preview list, the detail and total texts, the upload button and a bottom spacer. Its
 * layout is inflated straight into a non-null parent, and bind then runs on that same parent. The
 * binding therefore has no root of its own. bind resolves all six children in a fixed order before
 * constructing anything, so the binding is either complete or not created at all.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * {@link LayoutPicturePreviewBottomLocalSelectionBinding} 为预览底栏「本地选择」区域的视图绑定，
 * 持有已选图片预览列表、统计文案与本地上传按钮等子控件。
 * <p>
 * 对应 {@code R.layout.layout_picture_preview_bottom_local_selection}，根视图即传入的父容器，
 * 由 {@link #inflate(LayoutInflater, ViewGroup)} 在其上填充并 {@link #bind(View)}。
 * </p>
 */
public final class LayoutPicturePreviewBottomLocalSelectionBinding implements ViewBinding {

  /**
   * After inflate this is the caller's container; after a direct bind call it is whatever view was
   * passed in.
   */
  @NonNull private final View rootView;

  @NonNull
  public final LinearLayout llSelectedSummary;

  @NonNull
  public final View localBottomInsetSpacer;

  @NonNull
  public final RecyclerView rvSelectedPreview;

  @NonNull
  public final PressedTextView tvLocalUpload;

  @NonNull
  public final AppCompatTextView tvSelectedDetail;

  @NonNull
  public final AppCompatTextView tvSelectedTotal;

  private LayoutPicturePreviewBottomLocalSelectionBinding(@NonNull View rootView,
      @NonNull LinearLayout llSelectedSummary, @NonNull View localBottomInsetSpacer,
      @NonNull RecyclerView rvSelectedPreview, @NonNull PressedTextView tvLocalUpload,
      @NonNull AppCompatTextView tvSelectedDetail, @NonNull AppCompatTextView tvSelectedTotal) {
    this.rootView = rootView;
    this.llSelectedSummary = llSelectedSummary;
    this.localBottomInsetSpacer = localBottomInsetSpacer;
    this.rvSelectedPreview = rvSelectedPreview;
    this.tvLocalUpload = tvLocalUpload;
    this.tvSelectedDetail = tvSelectedDetail;
    this.tvSelectedTotal = tvSelectedTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicturePreviewBottomLocalSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // This NullPointerException stands in for an attach target that is absent, since the views can
    // only live inside parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the layout's children to parent and
    // returns parent.
    inflater.inflate(R.layout.layout_picture_preview_bottom_local_selection, parent);
    // Since the lookups run on the parent, a view elsewhere in that container with one of these
    // IDs is also in scope for the search.
    return bind(parent);
  }

  @NonNull
  public static LayoutPicturePreviewBottomLocalSelectionBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // Six lookups run in the order summary row, spacer, preview list, upload button, detail
      // text, total text. If only tvSelectedDetail is absent, the first four succeed, the break
      // fires with id set to R.id.tvSelectedDetail, and tvSelectedTotal is skipped.
      id = R.id.llSelectedSummary;
      LinearLayout llSelectedSummary = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedSummary == null) {
        break missingId;
      }

      id = R.id.localBottomInsetSpacer;
      View localBottomInsetSpacer = ViewBindings.findChildViewById(rootView, id);
      if (localBottomInsetSpacer == null) {
        break missingId;
      }

      id = R.id.rvSelectedPreview;
      // The RecyclerView is only referenced here; no adapter or layout manager is set by this
      // binding.
      RecyclerView rvSelectedPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPreview == null) {
        break missingId;
      }

      id = R.id.tvLocalUpload;
      PressedTextView tvLocalUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalUpload == null) {
        break missingId;
      }

      id = R.id.tvSelectedDetail;
      AppCompatTextView tvSelectedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDetail == null) {
        break missingId;
      }

      id = R.id.tvSelectedTotal;
      AppCompatTextView tvSelectedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTotal == null) {
        break missingId;
      }

      // The constructor is reached only when all six references are non-null, which upholds the
      // @NonNull promise on every public field.
      return new LayoutPicturePreviewBottomLocalSelectionBinding(rootView, llSelectedSummary,
          localBottomInsetSpacer, rvSelectedPreview, tvLocalUpload, tvSelectedDetail,
          tvSelectedTotal);
    }

    // Resolving the name uses rootView's resources, so the error reads as a resource name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
