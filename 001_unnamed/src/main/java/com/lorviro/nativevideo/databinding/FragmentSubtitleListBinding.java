/*
 * Binds the nine required children of the fragment_subtitle_list layout under a ConstraintLayout
 * root: an inner container, two pressable rows, a tips container, a RecyclerView, three text views
 * and a plain divider View. Instances are created through inflate, which defers to bind, or
 * through bind on an existing root. bind resolves each child by ID in declaration order and calls
 * the private constructor only when all nine are found. This class sets no visibility, adapter or
 * text, so which of these views is shown is decided by the caller.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class FragmentSubtitleListBinding implements RootViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSubtitleList;

  @NonNull
  public final PressedLinearLayout layoutAddSubTitle;

  @NonNull
  public final PressedLinearLayout layoutAdjust;

  @NonNull
  public final LinearLayout llSubtitleCloudTips;

  @NonNull
  public final RecyclerView rvSubTitleList;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvSubTitleList;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as plain View, so any view class under view_divider satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View viewDivider;

  private FragmentSubtitleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSubtitleList, @NonNull PressedLinearLayout layoutAddSubTitle,
      @NonNull PressedLinearLayout layoutAdjust, @NonNull LinearLayout llSubtitleCloudTips,
      @NonNull RecyclerView rvSubTitleList, @NonNull AppCompatTextView tvEmpty,
      @NonNull AppCompatTextView tvSubTitleList, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clSubtitleList = clSubtitleList;
    this.layoutAddSubTitle = layoutAddSubTitle;
    this.layoutAdjust = layoutAdjust;
    this.llSubtitleCloudTips = llSubtitleCloudTips;
    this.rvSubTitleList = rvSubTitleList;
    this.tvEmpty = tvEmpty;
    this.tvSubTitleList = tvSubTitleList;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then calls addView when asked, so bind always sees the
    // layout's own root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subtitle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // IDs here mix snake_case (cl_subtitle_list, ll_subtitle_cloud_tips, tv_empty, view_divider)
      // and camelCase (layoutAdjust, tvTitle), so each R.id reference must track its exact
      // resource name when the layout changes.
      id = R.id.cl_subtitle_list;
      ConstraintLayout clSubtitleList = ViewFinder.findChildById(id, rootView);
      if (clSubtitleList == null) {
        break missingId;
      }

      id = R.id.layoutAddSubTitle;
      PressedLinearLayout layoutAddSubTitle = ViewFinder.findChildById(id, rootView);
      if (layoutAddSubTitle == null) {
        break missingId;
      }

      id = R.id.layoutAdjust;
      PressedLinearLayout layoutAdjust = ViewFinder.findChildById(id, rootView);
      if (layoutAdjust == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_cloud_tips;
      LinearLayout llSubtitleCloudTips = ViewFinder.findChildById(id, rootView);
      if (llSubtitleCloudTips == null) {
        break missingId;
      }

      id = R.id.rvSubTitleList;
      RecyclerView rvSubTitleList = ViewFinder.findChildById(id, rootView);
      if (rvSubTitleList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewFinder.findChildById(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSubTitleList;
      AppCompatTextView tvSubTitleList = ViewFinder.findChildById(id, rootView);
      if (tvSubTitleList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewFinder.findChildById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewFinder.findChildById(id, rootView);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the ConstraintLayout cast throws
      // ClassCastException if bind is given another kind of root.
      return new FragmentSubtitleListBinding((ConstraintLayout) rootView, clSubtitleList,
          layoutAddSubTitle, layoutAdjust, llSubtitleCloudTips, rvSubTitleList, tvEmpty,
          tvSubTitleList, tvTitle, viewDivider);
    }
    // Example: a layout without tv_empty passes the first five checks, breaks at the sixth, and
    // the message carries the full resource name of tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
