/*
 * Holds typed references to the picture library's empty-state views, built either by inflating
 * R.layout.layout_pic_lib_empty or by binding a view that already exists. Both inflate overloads
 * end in bind. bind casts the root to ConstraintLayout, looks up the four required children by ID
 * and passes them all to the private constructor. A missing child ends in a NullPointerException
 * that names its resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * {@link LayoutPicLibEmptyBinding} 为图片库空态区域的视图绑定，根视图为 {@link ConstraintLayout}，
 * 与 {@code R.layout.layout_pic_lib_empty} 中的子控件一一对应。
 * <p>
 * 界面包含：图标、提示文案、备份与上传两个按钮。仅负责持有引用，不参与任何业务判断。
 * </p>
 */
public final class LayoutPicLibEmptyBinding implements ViewBinding {

  /**
   * This is the same object as clEmpty, because bind hands the one root view to both parameters.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final PressedTextView tvBackup;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final PressedTextView tvUpload;

  private LayoutPicLibEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull AppCompatImageView ivIcon,
      @NonNull PressedTextView tvBackup, @NonNull AppCompatTextView tvTips,
      @NonNull PressedTextView tvUpload) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.ivIcon = ivIcon;
    this.tvBackup = tvBackup;
    this.tvTips = tvTips;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicLibEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPicLibEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself and not the
    // parent. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pic_lib_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPicLibEmptyBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The root doubles as clEmpty, so it must be a ConstraintLayout. Otherwise this cast throws
      // ClassCastException before any child is looked up.
      ConstraintLayout clEmpty = (ConstraintLayout) rootView;

      // Children are resolved in a fixed order and the first absent one decides the error. If
      // ivIcon is found but tvBackup is not, id still holds R.id.tvBackup at the break, and tvTips
      // and tvUpload are never searched.
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBackup;
      PressedTextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      PressedTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new LayoutPicLibEmptyBinding((ConstraintLayout) rootView, clEmpty, ivIcon, tvBackup,
          tvTips, tvUpload);
    }

    // This line is reached only through a break, so id is the ID of the missing child.
    // getResourceName turns that ID into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
