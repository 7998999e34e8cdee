package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.DialogItem;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

/** A view binding class for the layout {@code dialog_select_add_photo_type.xml} */
public final class DialogSelectAddPhotoTypeBinding implements LayoutBinding {
  /*- The root view of the layout */
  private final LinearLayout rootView;

  /*- The view found by the ID {@code llFromLocal} */
  public final DialogItem llFromLocal;

  /*- The view found by the ID {@code llFromPic} */
  public final DialogItem llFromPic;

  /**
   * Both items reach this constructor already checked for null in bind.
   */
  private DialogSelectAddPhotoTypeBinding(LinearLayout pRootView, DialogItem pLlFromLocal,
      DialogItem pLlFromPic) {
    rootView = pRootView;
    this.llFromLocal = pLlFromLocal;
    this.llFromPic = pLlFromPic;
  }

  /*- The root view of the layout */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /* The static methods to create instances */
  public static DialogSelectAddPhotoTypeBinding inflate(LayoutInflater pInflater) {
    // A null parent means the root's layout_* attributes are not applied until the view is added
    // to a container.
    return inflate(pInflater, null, false);
  }

  public static DialogSelectAddPhotoTypeBinding inflate(LayoutInflater pInflater,
      ViewGroup pParent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the inflated root itself. pParent may
    // be null only when attachToParent is false.
    final View root = pInflater.inflate(R.layout.dialog_select_add_photo_type, pParent, false);
    if (attachToParent) {
      pParent.addView(root);
    }
    return bind(root);
  }

  /**
   * llFromLocal is looked up before llFromPic. If both are absent, the exception names llFromLocal
   * and llFromPic is never looked up.
   */
  public static DialogSelectAddPhotoTypeBinding bind(View pRootView) {
    int id;
    missingId: {
      id = R.id.llFromLocal;
      DialogItem llFromLocal = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llFromLocal == null) {
        break missingId;
      }

      id = R.id.llFromPic;
      DialogItem llFromPic = (DialogItem) ViewFinder.findViewById(id, pRootView);
      if (llFromPic == null) {
        break missingId;
      }

      return new DialogSelectAddPhotoTypeBinding((LinearLayout) pRootView, llFromLocal, llFromPic);
    }
    // id is the ID whose lookup broke out of the block above.
    String missingId = pRootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
