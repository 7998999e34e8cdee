/*
 * Binds dialog_backup_always_tip, a LinearLayout root with two required AppCompatTextView
 * children. Both inflate overloads end in bind, so a binding exists only once both text views have
 * been found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class DialogBackupAlwaysTipBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView tvBackupTip;

  public final AppCompatTextView tvEnable;

  private DialogBackupAlwaysTipBinding(LinearLayout rootView, AppCompatTextView tvBackupTip,
      AppCompatTextView tvEnable) {
    this.rootView = rootView;
    this.tvBackupTip = tvBackupTip;
    this.tvEnable = tvEnable;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * tvBackupTip is checked before tvEnable. When both are missing, the message names tvBackupTip
   * only.
   */
  public static DialogBackupAlwaysTipBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.tvBackupTip;
      AppCompatTextView tvBackupTip = ViewFinder.findView(id, viewSource);
      if (tvBackupTip == null) {
        break missingId;
      }

      id = R.id.tvEnable;
      AppCompatTextView tvEnable = ViewFinder.findView(id, viewSource);
      if (tvEnable == null) {
        break missingId;
      }

      // Both text views share one type, so swapping these two arguments would compile yet wire
      // each field to the other view.
      return new DialogBackupAlwaysTipBinding((LinearLayout) view, tvBackupTip, tvEnable);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Same as calling the three-argument form with a null container and no attaching.
   */
  public static DialogBackupAlwaysTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBackupAlwaysTipBinding inflate(LayoutInflater inflater, ViewGroup container,
      boolean attachToParent) {
    // Kept detached so the returned view is the layout root that bind casts. attachToParent true
    // with a null container makes addView throw NullPointerException.
    final View view = inflater.inflate(R.layout.dialog_backup_always_tip, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
