package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.DialogItem;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

/** A view binding class for the layout {@code dialog_share_pics.xml} */
public final class DialogSharePicsBinding implements LayoutBinding {
  /*- The root view of the layout */
  private final LinearLayout rootView;

  /*- The view found by the ID {@code llOutShare} */
  public final DialogItem llOutShare;

  /*- The view found by the ID {@code llShareOtherApp} */
  public final DialogItem llShareOtherApp;

  /*- The view found by the ID {@code llShareOtherUser} */
  public final DialogItem llShareOtherUser;

  /**
   * All three items arrive non-null from bind, and the fields are never reassigned.
   */
  private DialogSharePicsBinding(LinearLayout pRootView, DialogItem pLlOutShare,
      DialogItem pLlShareOtherApp, DialogItem pLlShareOtherUser) {
    rootView = pRootView;
    this.llOutShare = pLlOutShare;
    this.llShareOtherApp = pLlShareOtherApp;
    this.llShareOtherUser = pLlShareOtherUser;
  }

  /*- The root view of the layout */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static DialogSharePicsBinding inflate(LayoutInflater pInflater) {
    // No parent is given, so LayoutParams from the XML root are not kept; pass a parent to the
    // other overload to keep them.
    return inflate(pInflater, null, false);
  }

  public static DialogSharePicsBinding inflate(LayoutInflater pInflater, ViewGroup pParent,
      boolean attachToParent) {
    // inflate never attaches here, so root is the layout's own root. The add below needs a
    // non-null pParent.
    final View root = pInflater.inflate(R.layout.dialog_share_pics, pParent, false);
    if (attachToParent) {
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three items are checked in field order. The first absent one is reported, and the items
   * after it are not looked up.
   */
  public static DialogSharePicsBinding bind(View pRootView) {
    int id;
    missingId: {
      id = R.id.llOutShare;
      DialogItem llOutShare = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llOutShare == null) {
        break missingId;
      }

      id = R.id.llShareOtherApp;
      DialogItem llShareOtherApp = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llShareOtherApp == null) {
        break missingId;
      }

      id = R.id.llShareOtherUser;
      DialogItem llShareOtherUser = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llShareOtherUser == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a LinearLayout fails with ClassCastException
      // even when every item exists.
      return new DialogSharePicsBinding((LinearLayout) pRootView, llOutShare, llShareOtherApp,
          llShareOtherUser);
    }
    // id holds the first ID whose lookup returned null.
    String missingId = pRootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
