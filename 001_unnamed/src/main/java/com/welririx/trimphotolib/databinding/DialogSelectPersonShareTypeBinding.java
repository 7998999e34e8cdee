package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.DialogItem;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

/** A view binding class for the layout {@code dialog_select_person_share_type.xml} */
public final class DialogSelectPersonShareTypeBinding implements LayoutBinding {
  /*- The root view of the layout */
  private final LinearLayout rootView;

  /*- The view found by the ID {@code llShare} */
  public final DialogItem llShare;

  /*- The view found by the ID {@code llShareOutLink} */
  public final DialogItem llShareOutLink;

  /**
   * The constructor is private, so bind is the only way in, and it passes views it has already
   * checked for null.
   */
  private DialogSelectPersonShareTypeBinding(LinearLayout pRootView, DialogItem pLlShare,
      DialogItem pLlShareOutLink) {
    rootView = pRootView;
    this.llShare = pLlShare;
    this.llShareOutLink = pLlShareOutLink;
  }

  /*- The root view of the layout */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static DialogSelectPersonShareTypeBinding inflate(LayoutInflater pInflater) {
    return inflate(pInflater, null, false);
  }

  public static DialogSelectPersonShareTypeBinding inflate(LayoutInflater pInflater,
      ViewGroup pParent, boolean attachToParent) {
    // Kept false so that bind receives the inflated root and not pParent. When attachToParent is
    // true, pParent must be non-null.
    final View root = pInflater.inflate(R.layout.dialog_select_person_share_type, pParent, false);
    if (attachToParent) {
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which ID is reported: llShare first, then llShareOutLink. A missing
   * llShare hides whether llShareOutLink exists.
   */
  public static DialogSelectPersonShareTypeBinding bind(View pRootView) {
    int id;
    missingId: {
      id = R.id.llShare;
      DialogItem llShare = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llShareOutLink;
      DialogItem llShareOutLink = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llShareOutLink == null) {
        break missingId;
      }

      // After both children pass, a root of any type other than LinearLayout throws
      // ClassCastException.
      return new DialogSelectPersonShareTypeBinding((LinearLayout) pRootView, llShare,
          llShareOutLink);
    }
    // id names the lookup that failed. The NullPointerException carries that resource name.
    String missingId = pRootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
