/*
 * Binds the six required children of the fragment_subtitle_search_add layout under a LinearLayout
 * root: two pressable rows, a RecyclerView, a PressedLoadingTextView and two text views. inflate
 * inflates the layout and hands the root to bind. bind checks each ID in turn and either builds
 * the holder, whose fields are all final, or throws with the name of the first view it could not
 * find. Callers read the public fields directly and reach the root only through getRoot.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedLoadingTextView;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class FragmentSubtitleSearchAddBinding implements RootViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedLinearLayout layoutLanguage;

  @NonNull
  public final PressedLinearLayout layoutTitle;

  @NonNull
  public final RecyclerView rvSubTitleList;

  /**
   * The view with ID tvHolder must be declared in the layout with a type assignable to
   * PressedLoadingTextView for bind to store it here.
   */
  @NonNull
  public final PressedLoadingTextView tvHolder;

  @NonNull
  public final AppCompatTextView tvLang;

  @NonNull
  public final AppCompatTextView tvVideoName;

  private FragmentSubtitleSearchAddBinding(@NonNull LinearLayout rootView,
      @NonNull PressedLinearLayout layoutLanguage, @NonNull PressedLinearLayout layoutTitle,
      @NonNull RecyclerView rvSubTitleList, @NonNull PressedLoadingTextView tvHolder,
      @NonNull AppCompatTextView tvLang, @NonNull AppCompatTextView tvVideoName) {
    this.rootView = rootView;
    this.layoutLanguage = layoutLanguage;
    this.layoutTitle = layoutTitle;
    this.rvSubTitleList = rvSubTitleList;
    this.tvHolder = tvHolder;
    this.tvLang = tvLang;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleSearchAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleSearchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand instead of through the inflater, so the returned binding wraps the inflated
    // root and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subtitle_search_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleSearchAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // layout_Language has a capital letter, unlike its neighbour layout_title, and the field
      // drops the underscore, so searching for the field name will not find the resource.
      id = R.id.layout_Language;
      PressedLinearLayout layoutLanguage = ViewFinder.findChildById(id, rootView);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_title;
      PressedLinearLayout layoutTitle = ViewFinder.findChildById(id, rootView);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvSubTitleList;
      RecyclerView rvSubTitleList = ViewFinder.findChildById(id, rootView);
      if (rvSubTitleList == null) {
        break missingId;
      }

      id = R.id.tvHolder;
      PressedLoadingTextView tvHolder = ViewFinder.findChildById(id, rootView);
      if (tvHolder == null) {
        break missingId;
      }

      id = R.id.tvLang;
      AppCompatTextView tvLang = ViewFinder.findChildById(id, rootView);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      AppCompatTextView tvVideoName = ViewFinder.findChildById(id, rootView);
      if (tvVideoName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the LinearLayout cast throws
      // ClassCastException if bind is handed a root of another type.
      return new FragmentSubtitleSearchAddBinding((LinearLayout) rootView, layoutLanguage,
          layoutTitle, rvSubTitleList, tvHolder, tvLang, tvVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
