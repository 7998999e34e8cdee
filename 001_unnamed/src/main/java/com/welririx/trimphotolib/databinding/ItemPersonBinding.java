/*
 * Gives typed access to the item_person layout: a FrameLayout root holding an image view and two
 * text views. The inflate overloads inflate the layout and delegate to bind. bind requires all
 * three children and throws naming the first missing one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ItemPersonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SkinPlaceHolderImageView ivPerson;

  public final AppCompatTextView tvCount;

  public final AppCompatTextView tvName;

  private ItemPersonBinding(FrameLayout rootView, SkinPlaceHolderImageView ivPerson,
      AppCompatTextView tvCount, AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivPerson = ivPerson;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPersonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPersonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so a parent can supply layout params, then attached only on
    // request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPersonBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null, and id keeps that view's ID for the message. For example, a
    // missing tvCount is reported and tvName is never searched.
    missingId: {
      id = R.id.ivPerson;
      SkinPlaceHolderImageView ivPerson = ViewFinder.findChildViewById(id, rootView);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewFinder.findChildViewById(id, rootView);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a FrameLayout
      // therefore throws ClassCastException instead of the missing-view error.
      return new ItemPersonBinding((FrameLayout) rootView, ivPerson, tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
