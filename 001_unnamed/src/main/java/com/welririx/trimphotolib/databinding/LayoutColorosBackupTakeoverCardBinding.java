/*
 * Binds a card layout whose LinearLayout root is itself the card, exposed as
 * layoutColorOSBackupTakeover, and which contains one pressable text view for opening the related
 * settings. The inflate overloads inflate the layout detached, add it to a parent only on request,
 * and pass the root to bind. bind needs no lookup for the card, so its only failure case is a
 * missing tvOpenColorOSBackupSettings.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * Binding for layout_coloros_backup_takeover_card.xml
 */
public final class LayoutColorosBackupTakeoverCardBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; the layout's root is the card, so no child lookup is
   * done for it.
   */
  public final LinearLayout layoutColorOSBackupTakeover;

  public final PressedTextView tvOpenColorOSBackupSettings;

  private LayoutColorosBackupTakeoverCardBinding(LinearLayout rootView,
      LinearLayout layoutColorOSBackupTakeover,
      PressedTextView tvOpenColorOSBackupSettings) {
    this.rootView = rootView;
    this.layoutColorOSBackupTakeover = layoutColorOSBackupTakeover;
    this.tvOpenColorOSBackupSettings = tvOpenColorOSBackupSettings;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutColorosBackupTakeoverCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutColorosBackupTakeoverCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, reaches bind; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_coloros_backup_takeover_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutColorosBackupTakeoverCardBinding bind(View rootView) {
    // The root view itself is the card layout; the remaining child is looked up by id.
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById searches the views under rootView
      // and would not match the root itself; a root of another type throws ClassCastException
      // here.
      LinearLayout layoutColorOSBackupTakeover = (LinearLayout) rootView;

      id = R.id.tvOpenColorOSBackupSettings;
      PressedTextView tvOpenColorOSBackupSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenColorOSBackupSettings == null) {
        // Leaves the block with id set to the settings view's id, the only id that can ever be
        // reported.
        break missingId;
      }

      return new LayoutColorosBackupTakeoverCardBinding((LinearLayout) rootView,
          layoutColorOSBackupTakeover, tvOpenColorOSBackupSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
