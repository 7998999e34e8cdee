/*
 * Binds the time-zone selector: a ConstraintLayout root holding a RecyclerView list and an
 * AppCompatTextView title. inflate creates the tree from layout_timezone_selector and defers to
 * bind. bind resolves both children in a fixed order and fails fast, naming the first one it
 * cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTimezoneSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRvList;

  @NonNull
  public final AppCompatTextView title;

  private LayoutTimezoneSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRvList, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.mRvList = mRvList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimezoneSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimezoneSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than parent; attachment, if
    // wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_timezone_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimezoneSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mRvList is checked before title, so when both are missing the exception names mRvList.
      id = R.id.mRvList;
      RecyclerView mRvList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvList == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces as
      // ClassCastException rather than a missing-id message.
      return new LayoutTimezoneSelectorBinding((ConstraintLayout) rootView, mRvList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
