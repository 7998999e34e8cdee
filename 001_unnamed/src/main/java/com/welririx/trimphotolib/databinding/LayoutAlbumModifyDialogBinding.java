/*
 * Inflates or wraps the layout_album_modify_dialog view tree: a LinearLayout root holding ten
 * required children, nine PressedTextViews and one AppCompatTextView, each found by ID in bind and
 * kept as a final public field. Both inflate overloads end in bind, so any binding handed out has
 * every field set; otherwise bind throws a NullPointerException naming the first ID it failed to
 * find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutAlbumModifyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvAddPhoto;

  /**
   * This is the one child typed as AppCompatTextView; the generic lookup casts on assignment in
   * bind, so a view of an incompatible type under this ID fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final PressedTextView tvAlbumSetting;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvCloseShare;

  @NonNull
  public final PressedTextView tvDelete;

  @NonNull
  public final PressedTextView tvDownloadAll;

  @NonNull
  public final PressedTextView tvModifyShare;

  @NonNull
  public final PressedTextView tvRename;

  @NonNull
  public final PressedTextView tvShare;

  /**
   * Private, so instances come only from bind, after all ten lookups have succeeded.
   */
  private LayoutAlbumModifyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvAddPhoto, @NonNull AppCompatTextView tvAlbumName,
      @NonNull PressedTextView tvAlbumSetting, @NonNull PressedTextView tvCancel,
      @NonNull PressedTextView tvCloseShare, @NonNull PressedTextView tvDelete,
      @NonNull PressedTextView tvDownloadAll, @NonNull PressedTextView tvModifyShare,
      @NonNull PressedTextView tvRename, @NonNull PressedTextView tvShare) {
    this.rootView = rootView;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumSetting = tvAlbumSetting;
    this.tvCancel = tvCancel;
    this.tvCloseShare = tvCloseShare;
    this.tvDelete = tvDelete;
    this.tvDownloadAll = tvDownloadAll;
    this.tvModifyShare = tvModifyShare;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumModifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumModifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params, and the manual
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_album_modify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumModifyDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Lookups follow a fixed order from tvAddPhoto to tvShare, and id is set before each, so a
    // break leaves id at the first absent view; for example, if tvDelete and tvShare are both
    // missing, only R.id.tvDelete is reported, because the search stops there.
    missingId: {
      id = R.id.tvAddPhoto;
      PressedTextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      AppCompatTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvAlbumSetting;
      PressedTextView tvAlbumSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSetting == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCloseShare;
      PressedTextView tvCloseShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseShare == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      PressedTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownloadAll;
      PressedTextView tvDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadAll == null) {
        break missingId;
      }

      id = R.id.tvModifyShare;
      PressedTextView tvModifyShare = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyShare == null) {
        break missingId;
      }

      id = R.id.tvRename;
      PressedTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvShare;
      PressedTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root cast happens last, so a non-LinearLayout root throws ClassCastException only
      // after every child was found.
      return new LayoutAlbumModifyDialogBinding((LinearLayout) rootView, tvAddPhoto, tvAlbumName,
          tvAlbumSetting, tvCancel, tvCloseShare, tvDelete, tvDownloadAll, tvModifyShare, tvRename,
          tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
