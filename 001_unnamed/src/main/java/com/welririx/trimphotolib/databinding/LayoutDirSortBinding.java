/*
 * Binds the directory sort menu layout: four SortItem rows, layoutSortByFileName,
 * layoutSortByFileSize, layoutSortByFileType and layoutSortByTake, under a LinearLayout root. bind
 * resolves the rows in that order and constructs the binding only when all four are present,
 * throwing otherwise; both inflate overloads end in bind.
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

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutDirSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four rows share the SortItem type, so each cast in bind throws ClassCastException if the
   * layout uses another view class for that ID.
   */
  @NonNull
  public final SortItem layoutSortByFileName;

  @NonNull
  public final SortItem layoutSortByFileSize;

  @NonNull
  public final SortItem layoutSortByFileType;

  @NonNull
  public final SortItem layoutSortByTake;

  private LayoutDirSortBinding(@NonNull LinearLayout rootView,
      @NonNull SortItem layoutSortByFileName, @NonNull SortItem layoutSortByFileSize,
      @NonNull SortItem layoutSortByFileType, @NonNull SortItem layoutSortByTake) {
    this.rootView = rootView;
    this.layoutSortByFileName = layoutSortByFileName;
    this.layoutSortByFileSize = layoutSortByFileSize;
    this.layoutSortByFileType = layoutSortByFileType;
    this.layoutSortByTake = layoutSortByTake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to resolve the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDirSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_dir_sort, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirSortBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Rows are checked name, size, type, take; with only layoutSortByTake absent, three lookups
    // succeed and the message names layoutSortByTake.
    missingId: {
      id = R.id.layoutSortByFileName;
      SortItem layoutSortByFileName = (SortItem) ViewFinder.findChildViewById(id, rootView);
      if (layoutSortByFileName == null) {
        break missingId;
      }

      id = R.id.layoutSortByFileSize;
      SortItem layoutSortByFileSize = (SortItem) ViewFinder.findChildViewById(id, rootView);
      if (layoutSortByFileSize == null) {
        break missingId;
      }

      id = R.id.layoutSortByFileType;
      SortItem layoutSortByFileType = (SortItem) ViewFinder.findChildViewById(id, rootView);
      if (layoutSortByFileType == null) {
        break missingId;
      }

      id = R.id.layoutSortByTake;
      SortItem layoutSortByTake = (SortItem) ViewFinder.findChildViewById(id, rootView);
      if (layoutSortByTake == null) {
        break missingId;
      }

      // Reached only when every row was found; the root must be a LinearLayout for the cast to
      // succeed.
      return new LayoutDirSortBinding((LinearLayout) rootView, layoutSortByFileName,
          layoutSortByFileSize, layoutSortByFileType, layoutSortByTake);
    }
    // The failing ID is reported by its resource name rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
