/*
 * Gives typed access to the holder_person_item_new layout: a FrameLayout root holding a
 * PersonImageView and two AppCompatTextViews. Both inflate overloads end in bind, which resolves
 * all three children in a fixed order and only then constructs the binding. Every public field is
 * therefore non-null once an instance exists.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.explore.views.PersonImageView;

public final class HolderPersonItemNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PersonImageView ivPerson;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvName;

  private HolderPersonItemNewBinding(@NonNull FrameLayout rootView,
      @NonNull PersonImageView ivPerson, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivPerson = ivPerson;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPersonItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPersonItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. attachToParent true adds it through addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.holder_person_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPersonItemNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run ivPerson, tvCount, tvName. The first null breaks out with id left on that
    // view, so when several are missing only the earliest is reported.
    missingId: {
      id = R.id.ivPerson;
      PersonImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new HolderPersonItemNewBinding((FrameLayout) rootView, ivPerson, tvCount, tvName);
    }
    // The message gets the resource name rather than the raw integer, so the missing view can be
    // identified from the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
