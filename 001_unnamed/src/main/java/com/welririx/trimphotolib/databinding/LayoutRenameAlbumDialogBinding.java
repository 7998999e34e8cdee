/*
 * Binds a rename dialog layout: a LinearLayout root with an EditText for the album name and
 * pressable cancel and confirm texts. The layout is inflated detached, attached to a parent only
 * when asked, and then bound. bind throws naming the first of et_album_name, tvCancel and
 * tvConfirm that it cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutRenameAlbumDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under et_album_name; the field uses the camel-case form, so searching the layout for
   * etAlbumName will not match.
   */
  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final PressedTextView tvCancel;

  @NonNull
  public final PressedTextView tvConfirm;

  private LayoutRenameAlbumDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAlbumName, @NonNull PressedTextView tvCancel,
      @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.etAlbumName = etAlbumName;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRenameAlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenameAlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the new root, so bind can be given it directly.
    View root = inflater.inflate(R.layout.layout_rename_album_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenameAlbumDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Checks run et_album_name, tvCancel, tvConfirm; for example, with only tvConfirm absent, id
    // ends as R.id.tvConfirm.
    missingId: {
      id = R.id.et_album_name;
      EditText etAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumName == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only with all three views present; the cast then requires a LinearLayout root.
      return new LayoutRenameAlbumDialogBinding((LinearLayout) rootView, etAlbumName, tvCancel,
          tvConfirm);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
