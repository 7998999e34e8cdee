/*
 * Holds typed references to one keep-recent option row: a radio indicator image, a title and a
 * description. inflate produces the row and bind resolves the three views by id, throwing on the
 * first one absent, so callers read the fields without null checks.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

/** Binding of view_release_space_keep_recent_item.xml: the views that the code looks up, by id. */
public final class ViewReleaseSpaceKeepRecentItemBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so the row layout must start with a LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView radioIndicator;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDescription;

  private ViewReleaseSpaceKeepRecentItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView radioIndicator, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.radioIndicator = radioIndicator;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseSpaceKeepRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and the row is returned
    // detached. A caller that adds it to a container must supply its own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseSpaceKeepRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies LayoutParams only. The explicit addView below requires a
    // non-null parent once attachToParent is true.
    View root = inflater.inflate(R.layout.view_release_space_keep_recent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseSpaceKeepRecentItemBinding bind(@NonNull View rootView) {
    // Checked in the order radioIndicator, tvTitle, tvDescription. The first one not found under
    // rootView raises a NullPointerException naming its resource.
    androidx.appcompat.widget.AppCompatImageView radioIndicator = rootView.findViewById(R.id.radioIndicator);
    if (radioIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioIndicator));
    }
    androidx.appcompat.widget.AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    androidx.appcompat.widget.AppCompatTextView tvDescription = rootView.findViewById(R.id.tvDescription);
    if (tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvDescription));
    }
    return new ViewReleaseSpaceKeepRecentItemBinding((android.widget.LinearLayout) rootView, radioIndicator, tvTitle, tvDescription);
  }
}
