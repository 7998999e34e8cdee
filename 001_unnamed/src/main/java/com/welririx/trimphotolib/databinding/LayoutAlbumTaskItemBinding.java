/*
 * Holds typed references to the views of one album task row: an end container, an action text, and
 * icon, name and status texts, all under a ConstraintLayout root. inflate creates the row without
 * attaching it, adds it to parent only when asked, and hands it to bind. bind checks every id in a
 * fixed order and throws, naming the first one that is absent. All references are final and set
 * once in the private constructor, so a built binding never has a null field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutAlbumTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutEnd;

  @NonNull
  public final PressedTextView tvAction;

  @NonNull
  public final AppCompatTextView tvTaskIcon;

  @NonNull
  public final AppCompatTextView tvTaskName;

  @NonNull
  public final AppCompatTextView tvTaskStatus;

  private LayoutAlbumTaskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutEnd, @NonNull PressedTextView tvAction,
      @NonNull AppCompatTextView tvTaskIcon, @NonNull AppCompatTextView tvTaskName,
      @NonNull AppCompatTextView tvTaskStatus) {
    this.rootView = rootView;
    this.layoutEnd = layoutEnd;
    this.tvAction = tvAction;
    this.tvTaskIcon = tvTaskIcon;
    this.tvTaskName = tvTaskName;
    this.tvTaskStatus = tvTaskStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated standalone and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The addView below
    // does the attaching, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_album_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumTaskItemBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw, with id still holding the failed
    // lookup. If tvAction is missing, the lookups for tvTaskIcon and the views after it never run.
    missingId: {
      id = R.id.layoutEnd;
      LinearLayout layoutEnd = ViewFinder.findView(id, rootView);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.tvAction;
      PressedTextView tvAction = ViewFinder.findView(id, rootView);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvTaskIcon;
      AppCompatTextView tvTaskIcon = ViewFinder.findView(id, rootView);
      if (tvTaskIcon == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      AppCompatTextView tvTaskName = ViewFinder.findView(id, rootView);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      AppCompatTextView tvTaskStatus = ViewFinder.findView(id, rootView);
      if (tvTaskStatus == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new LayoutAlbumTaskItemBinding((ConstraintLayout) rootView, layoutEnd, tvAction,
          tvTaskIcon, tvTaskName, tvTaskStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
