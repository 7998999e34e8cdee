/*
 * Binds the activity_panorama_image layout, rooted in a FrameLayout, to typed references for a
 * container, a CircularRevealView, a title bar and a pressed text view. inflate builds the tree
 * and passes its root to bind. bind requires all four children and constructs the holder only when
 * each is found; otherwise it throws with the name of the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.panorama.CircularRevealView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityPanoramaImageBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed as FrameLayout because bind casts the root to it.
   */
  private final FrameLayout rootView;

  public final FrameLayout plContainer;

  public final CircularRevealView revealMask;

  public final TitleBar titleBar;

  public final PressedTextView tvGyroscopeSwitch;

  private ActivityPanoramaImageBinding(FrameLayout rootView, FrameLayout plContainer,
      CircularRevealView revealMask, TitleBar titleBar, PressedTextView tvGyroscopeSwitch) {
    this.rootView = rootView;
    this.plContainer = plContainer;
    this.revealMask = revealMask;
    this.titleBar = titleBar;
    this.tvGyroscopeSwitch = tvGyroscopeSwitch;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityPanoramaImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPanoramaImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment happens through addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_panorama_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPanoramaImageBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId:
    {
      id = R.id.plContainer;
      FrameLayout plContainer = ViewFinder.find(id, rootView);
      if (plContainer == null) {
        break missingId;
      }

      id = R.id.revealMask;
      CircularRevealView revealMask = ViewFinder.find(id, rootView);
      if (revealMask == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // The id is tv_gyroscope_switch, unlike the field name, so a missing-view message for this
      // view contains tv_gyroscope_switch.
      id = R.id.tv_gyroscope_switch;
      PressedTextView tvGyroscopeSwitch = ViewFinder.find(id, rootView);
      if (tvGyroscopeSwitch == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, so no public field is null; a root of another
      // type fails this FrameLayout cast.
      return new ActivityPanoramaImageBinding((FrameLayout) rootView, plContainer, revealMask,
          titleBar, tvGyroscopeSwitch);
    }
    // If revealMask is missing, id is R.id.revealMask here, and titleBar and the switch are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
