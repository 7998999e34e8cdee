/*
 * Binds the dialog_video_selections layout: a ConstraintLayout root with two RecyclerViews, two
 * PressedTextViews and two AppCompatTextViews. inflate creates the tree and delegates to bind.
 * bind checks the six ids in a fixed order, stops at the first absent one and throws with its
 * resource name. Otherwise it returns an instance whose final fields reference those views.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class DialogVideoSelectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewGroup;

  @NonNull
  public final RecyclerView recyclerViewSelection;

  /**
   * Declared as PressedTextView, so the layout must use that class at select_list_num or the cast
   * in bind fails.
   */
  @NonNull
  public final PressedTextView selectListNum;

  @NonNull
  public final PressedTextView selectSortTitle;

  @NonNull
  public final AppCompatTextView tvSwitch;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogVideoSelectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewGroup, @NonNull RecyclerView recyclerViewSelection,
      @NonNull PressedTextView selectListNum, @NonNull PressedTextView selectSortTitle,
      @NonNull AppCompatTextView tvSwitch, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.recyclerViewGroup = recyclerViewGroup;
    this.recyclerViewSelection = recyclerViewSelection;
    this.selectListNum = selectListNum;
    this.selectSortTitle = selectSortTitle;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the layout root even when parent is
    // given; the manual addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_video_selections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSelectionsBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by returning a complete binding or by a break on the first null
    // lookup; there is no partial result.
    missingId: {
      id = R.id.recycler_view_group;
      RecyclerView recyclerViewGroup = (RecyclerView) ViewFinder.find(id, rootView);
      if (recyclerViewGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view_selection;
      RecyclerView recyclerViewSelection = (RecyclerView) ViewFinder.find(id, rootView);
      if (recyclerViewSelection == null) {
        break missingId;
      }

      id = R.id.select_list_num;
      PressedTextView selectListNum = (PressedTextView) ViewFinder.find(id, rootView);
      if (selectListNum == null) {
        break missingId;
      }

      id = R.id.select_sort_title;
      PressedTextView selectSortTitle = (PressedTextView) ViewFinder.find(id, rootView);
      if (selectSortTitle == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      AppCompatTextView tvSwitch = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title is cast to AppCompatTextView here, so the view at that id in this layout must be
      // an AppCompatTextView, not merely a TextView.
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all six children are found, and it requires a
      // ConstraintLayout root.
      return new DialogVideoSelectionsBinding((ConstraintLayout) rootView, recyclerViewGroup,
          recyclerViewSelection, selectListNum, selectSortTitle, tvSwitch, tvTitle);
    }
    // If select_sort_title is missing, lookups stop there, and tv_switch and tv_title are never
    // searched; the message ends with "id/select_sort_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
