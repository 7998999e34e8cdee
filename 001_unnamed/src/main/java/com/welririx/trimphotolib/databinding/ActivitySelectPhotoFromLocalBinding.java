/*
 * Wraps activity_select_photo_from_local, whose only required child is the FrameLayout
 * fl_fragment, in a typed binding. inflate creates the tree detached, optionally adds it to a
 * container, then passes the root to bind. bind looks up fl_fragment and throws if it is absent.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class ActivitySelectPhotoFromLocalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout flFragment;

  private ActivitySelectPhotoFromLocalBinding(LinearLayout rootView, FrameLayout flFragment) {
    this.rootView = rootView;
    this.flFragment = flFragment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null lookup for fl_fragment jumps past the constructor to the exception, which names the
   * resource rather than a bare number.
   */
  public static ActivitySelectPhotoFromLocalBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewFinder.findView(id, viewSource);
      if (flFragment == null) {
        break missingId;
      }

      return new ActivitySelectPhotoFromLocalBinding((LinearLayout) view, flFragment);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static ActivitySelectPhotoFromLocalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySelectPhotoFromLocalBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // The container only provides layout params here, and the view is added to it afterwards if
    // requested. Passing attachToParent true with a null container makes addView throw
    // NullPointerException.
    final View view = inflater.inflate(R.layout.activity_select_photo_from_local, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
