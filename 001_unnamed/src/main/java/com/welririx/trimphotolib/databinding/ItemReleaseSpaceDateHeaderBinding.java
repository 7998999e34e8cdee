/*
 * Binds the item_release_space_date_header layout, whose ConstraintLayout root holds a checkbox
 * image view and two text views. Callers either inflate a fresh copy, optionally adding it to a
 * parent, or pass an existing root to bind. bind looks up ivGroupCheckbox, tvDate and
 * tvSelectAction in that order. It either returns a binding that holds all three or throws, naming
 * the first view it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemReleaseSpaceDateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGroupCheckbox;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvSelectAction;

  private ItemReleaseSpaceDateHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGroupCheckbox, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvSelectAction) {
    this.rootView = rootView;
    this.ivGroupCheckbox = ivGroupCheckbox;
    this.tvDate = tvDate;
    this.tvSelectAction = tvSelectAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed narrowly so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ItemReleaseSpaceDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseSpaceDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching is requested, and it is added to parent
    // in the next step.
    View root = inflater.inflate(R.layout.item_release_space_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseSpaceDateHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivGroupCheckbox;
      AppCompatImageView ivGroupCheckbox = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivGroupCheckbox == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSelectAction;
      AppCompatTextView tvSelectAction = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSelectAction == null) {
        break missingId;
      }

      // All three references are non-null here; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemReleaseSpaceDateHeaderBinding((ConstraintLayout) rootView, ivGroupCheckbox,
          tvDate, tvSelectAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, with tvDate absent, the lookup of tvSelectAction never runs and the message
    // names tvDate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
