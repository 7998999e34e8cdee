/*
 * Binds layout_sort_share, a LinearLayout root holding four SortItem children under the same ids
 * that layout_sort uses. Because the resource ids are shared, the same field names appear in both
 * bindings, but each class inflates and binds only its own layout. inflate either leaves the root
 * detached or adds it to a given parent, then calls bind. bind checks the four children in order
 * and throws on the first missing one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SortItem;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSortShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SortItem layoutSortByModify;

  @NonNull
  public final SortItem layoutSortByName;

  @NonNull
  public final SortItem layoutSortByShareSetting;

  @NonNull
  public final SortItem layoutSortByTake;

  private LayoutSortShareBinding(@NonNull LinearLayout rootView,
      @NonNull SortItem layoutSortByModify, @NonNull SortItem layoutSortByName,
      @NonNull SortItem layoutSortByShareSetting, @NonNull SortItem layoutSortByTake) {
    this.rootView = rootView;
    this.layoutSortByModify = layoutSortByModify;
    this.layoutSortByName = layoutSortByName;
    this.layoutSortByShareSetting = layoutSortByShareSetting;
    this.layoutSortByTake = layoutSortByTake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSortShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent; the caller is responsible for attaching
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSortShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because attachToRoot is false. This keeps
    // bind working on the LinearLayout whether or not the root is attached below.
    View root = inflater.inflate(R.layout.layout_sort_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSortShareBinding bind(@NonNull View rootView) {
    SortItem layoutSortByModify;
    SortItem layoutSortByName;
    SortItem layoutSortByShareSetting;
    SortItem layoutSortByTake;
    int id;
    // id is updated before each lookup. If, for example, layoutSortByTake is the only missing
    // child, the first three lookups succeed and the break leaves id equal to
    // R.id.layoutSortByTake.
    missingId: {
      id = R.id.layoutSortByModify;
      layoutSortByModify = (SortItem) ViewFinder.findView(R.id.layoutSortByModify, rootView);
      if (layoutSortByModify == null) {
        break missingId;
      }

      id = R.id.layoutSortByName;
      layoutSortByName = (SortItem) ViewFinder.findView(R.id.layoutSortByName, rootView);
      if (layoutSortByName == null) {
        break missingId;
      }

      id = R.id.layoutSortByShareSetting;
      layoutSortByShareSetting = (SortItem) ViewFinder.findView(R.id.layoutSortByShareSetting, rootView);
      if (layoutSortByShareSetting == null) {
        break missingId;
      }

      id = R.id.layoutSortByTake;
      layoutSortByTake = (SortItem) ViewFinder.findView(R.id.layoutSortByTake, rootView);
      if (layoutSortByTake == null) {
        break missingId;
      }

      // All four SortItem views were found; the root must be a LinearLayout for this cast to
      // succeed.
      return new LayoutSortShareBinding((LinearLayout) rootView, layoutSortByModify, layoutSortByName,
          layoutSortByShareSetting, layoutSortByTake);
    }
    // Converts the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
