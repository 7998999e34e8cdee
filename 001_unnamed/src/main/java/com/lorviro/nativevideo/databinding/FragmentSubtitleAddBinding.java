/*
 * Binds the fragment_subtitle_add layout, a ConstraintLayout root with two AppCompatTextViews and
 * a PressedLinearLayout. bind finds the three children by id in order and returns an instance only
 * when all of them are present; otherwise it throws naming the first one missing. The inflate
 * overloads inflate the layout and then go through bind, so both paths share the same checks.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentSubtitleAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addNasSubtitle;

  @NonNull
  public final PressedLinearLayout addSubtitleLayoutTitle;

  @NonNull
  public final AppCompatTextView searchDownloadSubtitle;

  private FragmentSubtitleAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addNasSubtitle,
      @NonNull PressedLinearLayout addSubtitleLayoutTitle,
      @NonNull AppCompatTextView searchDownloadSubtitle) {
    this.rootView = rootView;
    this.addNasSubtitle = addNasSubtitle;
    this.addSubtitleLayoutTitle = addSubtitleLayoutTitle;
    this.searchDownloadSubtitle = searchDownloadSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here lets parent provide layout params while still returning the layout
    // root; with a true flag the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subtitle_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleAddBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // was absent.
    missingId: {
      id = R.id.add_nas_subtitle;
      AppCompatTextView addNasSubtitle = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (addNasSubtitle == null) {
        break missingId;
      }

      id = R.id.add_subtitle_layout_title;
      // The view at add_subtitle_layout_title must be a PressedLinearLayout; another class fails
      // this cast rather than producing the missing-id error.
      PressedLinearLayout addSubtitleLayoutTitle = (PressedLinearLayout) ViewFinder.find(id, rootView);
      if (addSubtitleLayoutTitle == null) {
        break missingId;
      }

      id = R.id.search_download_subtitle;
      AppCompatTextView searchDownloadSubtitle = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (searchDownloadSubtitle == null) {
        break missingId;
      }

      return new FragmentSubtitleAddBinding((ConstraintLayout) rootView, addNasSubtitle,
          addSubtitleLayoutTitle, searchDownloadSubtitle);
    }
    // A missing search_download_subtitle, after both earlier lookups succeed, gives a message
    // ending in "id/search_download_subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
