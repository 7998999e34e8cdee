/*
 * Holds typed references to the views of the small release-space card: icon, icon token text,
 * title, size and check box. These are the same five ids and types as the large card, without its
 * preview area. inflate creates the tree and passes it to bind, which resolves every id and throws
 * at the first one missing, so users of the binding read the fields directly.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

/** Binding of view_release_space_card_small.xml: the views that the code looks up, by id. */
public final class ViewReleaseSpaceCardSmallBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so a layout whose top element is of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvIconToken;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSize;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCheckbox;

  private ViewReleaseSpaceCardSmallBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull androidx.appcompat.widget.AppCompatTextView tvIconToken, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvSize, @NonNull androidx.appcompat.widget.AppCompatImageView ivCheckbox) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvIconToken = tvIconToken;
    this.tvTitle = tvTitle;
    this.tvSize = tvSize;
    this.ivCheckbox = ivCheckbox;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseSpaceCardSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseSpaceCardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attach is always false. parent must be
    // non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_release_space_card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseSpaceCardSmallBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole subtree. Lookups run in field order, and the first absent id
    // aborts with its resource name in the message.
    androidx.appcompat.widget.AppCompatImageView ivIcon = rootView.findViewById(R.id.ivIcon);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivIcon));
    }
    androidx.appcompat.widget.AppCompatTextView tvIconToken = rootView.findViewById(R.id.tvIconToken);
    if (tvIconToken == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvIconToken));
    }
    androidx.appcompat.widget.AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    androidx.appcompat.widget.AppCompatTextView tvSize = rootView.findViewById(R.id.tvSize);
    if (tvSize == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSize));
    }
    androidx.appcompat.widget.AppCompatImageView ivCheckbox = rootView.findViewById(R.id.ivCheckbox);
    if (ivCheckbox == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivCheckbox));
    }
    return new ViewReleaseSpaceCardSmallBinding((android.widget.LinearLayout) rootView, ivIcon, tvIconToken, tvTitle, tvSize, ivCheckbox);
  }
}
