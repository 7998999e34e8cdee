/*
 * Wraps the view_trim_toast layout, exposing its LinearLayout root as toastContentLayout alongside
 * a required action button and message text view. bind looks up the two children by ID and throws
 * a NullPointerException naming the first missing one; the inflate overloads build the tree and
 * delegate to bind.
 */
package com.lorviro.trim_common_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviro.trim_common_plugin.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewTrimToastBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button toastActionButton;

  public final LinearLayout toastContentLayout;

  public final TextView toastMessage;

  private ViewTrimToastBinding(LinearLayout rootView, Button toastActionButton,
      LinearLayout toastContentLayout, TextView toastMessage) {
    this.rootView = rootView;
    this.toastActionButton = toastActionButton;
    this.toastContentLayout = toastContentLayout;
    this.toastMessage = toastMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewTrimToastBinding bind(View rootView) {
    int id;
    missingId: {
      // The button is looked up first, so a layout missing both children reports
      // toast_action_button.
      id = R.id.toast_action_button;
      Button toastActionButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (toastActionButton == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself; it is reached only after the button
      // lookup succeeds, and a root that isn't a LinearLayout throws ClassCastException.
      LinearLayout toastContentLayout = (LinearLayout) rootView;

      id = R.id.toast_message;
      TextView toastMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (toastMessage == null) {
        break missingId;
      }

      return new ViewTrimToastBinding((LinearLayout) rootView, toastActionButton,
          toastContentLayout, toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewTrimToastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewTrimToastBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested it is done afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_trim_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
