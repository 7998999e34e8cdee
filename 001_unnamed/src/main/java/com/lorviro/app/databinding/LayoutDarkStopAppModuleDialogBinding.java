/*
 * Exposes the dark stop-app dialog layout's views as typed fields. Both inflate variants hand the
 * new root to bind. bind checks each required child in turn and builds the holder only when all
 * are found; otherwise it throws, naming the first id not found. The root itself doubles as
 * rlContainer, so both fields hold the same view.
 */
package com.lorviro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.lorviro.app.R;

public final class LayoutDarkStopAppModuleDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout rlContainer;

  public final PressedTextView tvBackHome;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvTitle;

  private LayoutDarkStopAppModuleDialogBinding(RelativeLayout rootView,
      RelativeLayout rlContainer, PressedTextView tvBackHome,
      AppCompatTextView tvContent, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.tvBackHome = tvBackHome;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutDarkStopAppModuleDialogBinding inflate(LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach, so the XML root's layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static LayoutDarkStopAppModuleDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so parent is used only to resolve
    // layout params; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_dark_stop_app_module_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDarkStopAppModuleDialogBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a RelativeLayout fails
      // with a ClassCastException before any child is checked.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_back_home;
      PressedTextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutDarkStopAppModuleDialogBinding((RelativeLayout) rootView, rlContainer,
          tvBackHome, tvContent, tvTitle);
    }
    // Turns the numeric id into its full resource name, such as package:id/tv_title, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
