/*
 * Binds the share-download layout, a LinearLayout holding an icon, a progress bar, and title,
 * content, progress and notes texts, plus a cancel button. The inflate overloads create the layout
 * detached and add it to the parent only when asked, then hand the root to bind. bind looks up the
 * seven children in field order and builds the binding only when all of them are found. Otherwise
 * it throws a NullPointerException carrying the resource name of the first absent id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutShareDownloadBinding implements ViewBinding {
  /**
   * The inflated or supplied root, narrowed to LinearLayout by the cast at the end of bind.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView icon;

  /**
   * Declared as ProgressBar, so the layout element may be a ProgressBar or any subclass of it.
   */
  public final ProgressBar seekBar;

  public final AppCompatTextView tvAdditionalNotes;

  public final PressedTextView tvCancel;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvProgress;

  public final AppCompatTextView tvTitle;

  private LayoutShareDownloadBinding(LinearLayout rootView, AppCompatImageView icon,
      ProgressBar seekBar, AppCompatTextView tvAdditionalNotes, PressedTextView tvCancel,
      AppCompatTextView tvContent, AppCompatTextView tvProgress, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.seekBar = seekBar;
    this.tvAdditionalNotes = tvAdditionalNotes;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutShareDownloadBinding inflate(LayoutInflater inflater) {
    // Detached inflation: no parent, so the caller is responsible for adding getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  public static LayoutShareDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflation. A true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_share_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutShareDownloadBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This field's id differs in spelling from the field name, so the lookup follows
      // R.id.seek_bar, and renaming that id in the layout changes what is found here.
      id = R.id.seek_bar;
      ProgressBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvAdditionalNotes;
      AppCompatTextView tvAdditionalNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalNotes == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      PressedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast still throws
      // ClassCastException for a non-LinearLayout root.
      return new LayoutShareDownloadBinding((LinearLayout) rootView, icon, seekBar, tvAdditionalNotes,
          tvCancel, tvContent, tvProgress, tvTitle);
    }
    // If seek_bar is absent, id equals R.id.seek_bar and the message names that id, not the
    // seekBar field, even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
