/*
 * Binds the album task list screen: a CoordinatorLayout root holding a content container, a
 * RecyclerView of tasks, a title text and an empty-placeholder text. inflate builds the root
 * without attaching it, attaches it only if asked, and passes it to bind. bind resolves all four
 * children or throws, naming the first id it did not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutAlbumTaskListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView mRvTask;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvEmptyHolder;

  private LayoutAlbumTaskListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView mRvTask,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvEmptyHolder) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.mRvTask = mRvTask;
    this.title = title;
    this.tvEmptyHolder = tvEmptyHolder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that its layout params apply to the root;
    // attaching is left to the flag below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_album_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumTaskListBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in the order layoutContent, mRvTask, title, tvEmptyHolder. A null lookup
    // breaks out with id set to that view, so an absent title yields a message ending in id/title.
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewFinder.findView(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.mRvTask;
      RecyclerView mRvTask = ViewFinder.findView(id, rootView);
      if (mRvTask == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewFinder.findView(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvEmptyHolder;
      AppCompatTextView tvEmptyHolder = ViewFinder.findView(id, rootView);
      if (tvEmptyHolder == null) {
        break missingId;
      }

      return new LayoutAlbumTaskListBinding((CoordinatorLayout) rootView, layoutContent, mRvTask,
          title, tvEmptyHolder);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
