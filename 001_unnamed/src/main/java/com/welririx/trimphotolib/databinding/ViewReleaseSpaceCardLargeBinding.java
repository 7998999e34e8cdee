/*
 * Holds typed references to the views of the large release-space card: a header row of icon, icon
 * token text, title, size and check box, and a preview area of four frames plus an overlay view
 * and a text view. inflate builds the view tree and hands it to bind. bind looks up each view by
 * id and fails at once when one is absent, so code using the binding can read its public fields
 * without null checks. getRoot returns the LinearLayout that the layout starts with.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

/** Binding of view_release_space_card_large.xml: the views that the code looks up, by id. */
public final class ViewReleaseSpaceCardLargeBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the bound view to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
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

  /**
   * bind only checks that each preview id is found somewhere under the root, not that the preview
   * frames sit inside this container.
   */
  @NonNull
  public final android.widget.LinearLayout previewContainer;

  @NonNull
  public final android.widget.FrameLayout previewOne;

  @NonNull
  public final android.widget.FrameLayout previewTwo;

  @NonNull
  public final android.widget.FrameLayout previewThree;

  @NonNull
  public final android.widget.FrameLayout previewFour;

  @NonNull
  public final android.view.View previewFourOverlay;

  @NonNull
  public final android.widget.TextView tvPreviewMore;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewReleaseSpaceCardLargeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull androidx.appcompat.widget.AppCompatTextView tvIconToken, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvSize, @NonNull androidx.appcompat.widget.AppCompatImageView ivCheckbox, @NonNull android.widget.LinearLayout previewContainer, @NonNull android.widget.FrameLayout previewOne, @NonNull android.widget.FrameLayout previewTwo, @NonNull android.widget.FrameLayout previewThree, @NonNull android.widget.FrameLayout previewFour, @NonNull android.view.View previewFourOverlay, @NonNull android.widget.TextView tvPreviewMore) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvIconToken = tvIconToken;
    this.tvTitle = tvTitle;
    this.tvSize = tvSize;
    this.ivCheckbox = ivCheckbox;
    this.previewContainer = previewContainer;
    this.previewOne = previewOne;
    this.previewTwo = previewTwo;
    this.previewThree = previewThree;
    this.previewFour = previewFour;
    this.previewFourOverlay = previewFourOverlay;
    this.tvPreviewMore = tvPreviewMore;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams, and the card comes back
   * detached.
   */
  @NonNull
  public static ViewReleaseSpaceCardLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseSpaceCardLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build the root's LayoutParams
    // from the XML while leaving the view unattached; attaching happens below only when asked for.
    View root = inflater.inflate(R.layout.view_release_space_card_large, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseSpaceCardLargeBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree under rootView, so each view only has to exist
    // somewhere in it. The checks run in field order, and the first missing id is the one
    // reported, by its full resource name.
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
    android.widget.LinearLayout previewContainer = rootView.findViewById(R.id.previewContainer);
    if (previewContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewContainer));
    }
    android.widget.FrameLayout previewOne = rootView.findViewById(R.id.previewOne);
    if (previewOne == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewOne));
    }
    android.widget.FrameLayout previewTwo = rootView.findViewById(R.id.previewTwo);
    if (previewTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewTwo));
    }
    android.widget.FrameLayout previewThree = rootView.findViewById(R.id.previewThree);
    if (previewThree == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewThree));
    }
    android.widget.FrameLayout previewFour = rootView.findViewById(R.id.previewFour);
    if (previewFour == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewFour));
    }
    android.view.View previewFourOverlay = rootView.findViewById(R.id.previewFourOverlay);
    if (previewFourOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewFourOverlay));
    }
    android.widget.TextView tvPreviewMore = rootView.findViewById(R.id.tvPreviewMore);
    if (tvPreviewMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPreviewMore));
    }
    // Reached only when all twelve lookups succeeded. The root is cast here, not checked.
    return new ViewReleaseSpaceCardLargeBinding((android.widget.LinearLayout) rootView, ivIcon, tvIconToken, tvTitle, tvSize, ivCheckbox, previewContainer, previewOne, previewTwo, previewThree, previewFour, previewFourOverlay, tvPreviewMore);
  }
}
