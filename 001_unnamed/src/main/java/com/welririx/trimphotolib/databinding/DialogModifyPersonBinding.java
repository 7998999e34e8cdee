/*
 * Binds the dialog_modify_person layout. inflate builds it from R.layout.dialog_modify_person and
 * passes the root to bind, which finds five required DialogItem children by ID and stores them
 * with the LinearLayout root. A missing child stops binding with a NullPointerException naming its
 * resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.DialogItem;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class DialogModifyPersonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DialogItem llHidePerson;

  public final DialogItem llModifyCover;

  public final DialogItem llModifyName;

  public final DialogItem llRemovePerson;

  public final DialogItem llShowPerson;

  private DialogModifyPersonBinding(LinearLayout rootView, DialogItem llHidePerson,
      DialogItem llModifyCover, DialogItem llModifyName, DialogItem llRemovePerson,
      DialogItem llShowPerson) {
    this.rootView = rootView;
    this.llHidePerson = llHidePerson;
    this.llModifyCover = llModifyCover;
    this.llModifyName = llModifyName;
    this.llRemovePerson = llRemovePerson;
    this.llShowPerson = llShowPerson;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogModifyPersonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the layout root is returned. When attachToParent is true, parent
   * must be non-null, because addView is called on it.
   */
  public static DialogModifyPersonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_modify_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogModifyPersonBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it on the first DialogItem found null. The
    // order is llHidePerson, llModifyCover, llModifyName, llRemovePerson, llShowPerson, so if both
    // llModifyName and llShowPerson are missing, the message names llModifyName.
    missingId: {
      id = R.id.llHidePerson;
      DialogItem llHidePerson = (DialogItem) ViewFinder.findView(id, rootView);
      if (llHidePerson == null) {
        break missingId;
      }

      id = R.id.llModifyCover;
      DialogItem llModifyCover = (DialogItem) ViewFinder.findView(id, rootView);
      if (llModifyCover == null) {
        break missingId;
      }

      id = R.id.llModifyName;
      DialogItem llModifyName = (DialogItem) ViewFinder.findView(id, rootView);
      if (llModifyName == null) {
        break missingId;
      }

      id = R.id.llRemovePerson;
      DialogItem llRemovePerson = (DialogItem) ViewFinder.findView(id, rootView);
      if (llRemovePerson == null) {
        break missingId;
      }

      id = R.id.llShowPerson;
      DialogItem llShowPerson = (DialogItem) ViewFinder.findView(id, rootView);
      if (llShowPerson == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a root of
      // another class fails here with a ClassCastException.
      return new DialogModifyPersonBinding((LinearLayout) rootView, llHidePerson, llModifyCover,
          llModifyName, llRemovePerson, llShowPerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
