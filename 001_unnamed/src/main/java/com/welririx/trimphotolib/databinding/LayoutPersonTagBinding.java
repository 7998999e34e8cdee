/*
 * Binds a person tag layout whose FrameLayout root holds a RoundImageView, a selection ImageView,
 * a content LinearLayout and a name text view. bind searches for each child in field order and
 * constructs the binding only after all four are found, so every public field of an instance is
 * non-null. inflate creates the root detached, optionally adds it to a parent, then binds it.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutPersonTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RoundImageView, so bind's cast fails with ClassCastException if the view with this id
   * in the layout is a plain ImageView.
   */
  @NonNull
  public final RoundImageView ivPerson;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvName;

  private LayoutPersonTagBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView ivPerson,
      @NonNull ImageView ivSelect, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivPerson = ivPerson;
    this.ivSelect = ivSelect;
    this.llContent = llContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonTagBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's id. For example, if ivSelect is
    // absent, llContent and tvName are never searched and the message names ivSelect.
    missingId: {
      id = R.id.ivPerson;
      RoundImageView ivPerson = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found, so a differently typed
      // root fails here rather than with the missing-view message.
      return new LayoutPersonTagBinding((FrameLayout) rootView, ivPerson, ivSelect, llContent,
          tvName);
    }
    // Only the first missing id is reported, as a package:id/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPersonTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the root unattached while parent supplies its layout params; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_person_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
