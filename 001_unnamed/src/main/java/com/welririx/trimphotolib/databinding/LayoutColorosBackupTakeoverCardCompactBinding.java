/*
 * Binds a compact card layout with no child views to look up: its LinearLayout root is also the
 * one exposed field, layoutColorOSBackupTakeoverCompact. inflate creates the layout detached, adds
 * it to a parent only on request, and passes the root to bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

/**
 * Binding for layout_coloros_backup_takeover_card_compact.xml
 */
public final class LayoutColorosBackupTakeoverCardCompactBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final LinearLayout layoutColorOSBackupTakeoverCompact;

  private LayoutColorosBackupTakeoverCardCompactBinding(LinearLayout rootView,
      LinearLayout layoutColorOSBackupTakeoverCompact) {
    this.rootView = rootView;
    this.layoutColorOSBackupTakeoverCompact = layoutColorOSBackupTakeoverCompact;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutColorosBackupTakeoverCardCompactBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutColorosBackupTakeoverCardCompactBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated root; a true attachToParent with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.layout_coloros_backup_takeover_card_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutColorosBackupTakeoverCardCompactBinding bind(View rootView) {
    // With no lookups that can fail, this explicit null test and the cast below are the only
    // checks; the cast throws ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout layoutColorOSBackupTakeoverCompact = (LinearLayout) rootView;

    // Both constructor arguments are the same view.
    return new LayoutColorosBackupTakeoverCardCompactBinding((LinearLayout) rootView,
        layoutColorOSBackupTakeoverCompact);
  }
}
