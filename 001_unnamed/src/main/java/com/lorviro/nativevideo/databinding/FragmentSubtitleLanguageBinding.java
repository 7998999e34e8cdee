/*
 * Binds the two required children of the fragment_subtitle_language layout, a pressable title row
 * and a RecyclerView, to final fields under a LinearLayout root. Both inflate overloads end in
 * bind, which looks up each child by ID and builds the instance only when both are found;
 * otherwise it throws with the missing view's resource name.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;

import unnamed.RootViewProvider;
import unnamed.ViewFinder;

public final class FragmentSubtitleLanguageBinding implements RootViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedLinearLayout layoutTitle;

  @NonNull
  public final RecyclerView rvSubTitleList;

  private FragmentSubtitleLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull PressedLinearLayout layoutTitle, @NonNull RecyclerView rvSubTitleList) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rvSubTitleList = rvSubTitleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand afterwards, so bind gets the
    // layout root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subtitle_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleLanguageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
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

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException here, after both lookups have passed.
      return new FragmentSubtitleLanguageBinding((LinearLayout) rootView, layoutTitle,
          rvSubTitleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
