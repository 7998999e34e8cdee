/*
 * Binds the views of activity_select_person_cover to typed fields. Each inflate overload builds
 * the view tree and hands it to bind. bind looks up four required child views by id and wraps
 * them, with the root, in one holder whose fields are all final. getRoot returns the LinearLayout
 * root of the layout.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewFinder;

public final class ActivitySelectPersonCoverBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RoundImageView ivPerson;

  public final RecyclerView rvPerson;

  public final TitleBar titleBar;

  public final PressedTextView tvConfirm;

  private ActivitySelectPersonCoverBinding(LinearLayout rootView, RoundImageView ivPerson,
      RecyclerView rvPerson, TitleBar titleBar, PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.ivPerson = ivPerson;
    this.rvPerson = rvPerson;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in the order ivPerson, rvPerson, titleBar, tvConfirm. The first null result
   * leaves the labeled block, so id still names that view and the exception reports it. The root
   * is cast to LinearLayout only after all four lookups succeed, so a layout with another root
   * type fails there with ClassCastException.
   */
  public static ActivitySelectPersonCoverBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.ivPerson;
      RoundImageView ivPerson = ViewFinder.findView(id, viewSource);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.rvPerson;
      RecyclerView rvPerson = ViewFinder.findView(id, viewSource);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findView(id, viewSource);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = ViewFinder.findView(id, viewSource);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivitySelectPersonCoverBinding((LinearLayout) view, ivPerson, rvPerson,
          titleBar, tvConfirm);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. An id
    // that is not in the resources makes it throw Resources.NotFoundException instead.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static ActivitySelectPersonCoverBinding inflate(LayoutInflater inflater) {
    // With no container the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  public static ActivitySelectPersonCoverBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // Inflating with attachToRoot false lets the container supply layout params while the view
    // stays detached. Attaching is done separately below so that bind always receives the inflated
    // root, not the container.
    final View view = inflater.inflate(R.layout.activity_select_person_cover, container, false);
    // With attachToParent true the container must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
