/*
 * Binds a layout whose PressedLinearLayout root holds a round head image, a pressable icon text
 * and a tag label. Inflation creates the root detached, adds it to the parent only on request, and
 * then binds it. bind finds the three children in a fixed order and either returns the binding or
 * throws naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

public final class LayoutRecommendTagBinding implements ViewBinding {
  /**
   * Typed as the concrete root class, so callers can use its own methods through getRoot without a
   * cast.
   */
  @NonNull
  private final PressedLinearLayout rootView;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final PressedTextView tvIconRecommend;

  @NonNull
  public final AppCompatTextView tvTagText;

  private LayoutRecommendTagBinding(@NonNull PressedLinearLayout rootView,
      @NonNull RoundImageView ivHead, @NonNull PressedTextView tvIconRecommend,
      @NonNull AppCompatTextView tvTagText) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvIconRecommend = tvIconRecommend;
    this.tvTagText = tvTagText;
  }

  @Override
  @NonNull
  public PressedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.layout_recommend_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendTagBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run ivHead, tvIconRecommend, tvTagText; the first null one decides which id appears
    // in the error.
    missingId: {
      id = R.id.ivHead;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvIconRecommend;
      PressedTextView tvIconRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvIconRecommend == null) {
        break missingId;
      }

      id = R.id.tvTagText;
      AppCompatTextView tvTagText = ViewBindings.findChildViewById(rootView, id);
      if (tvTagText == null) {
        break missingId;
      }

      // The cast assumes the root is a PressedLinearLayout; any other View type throws
      // ClassCastException here even though all children were found.
      return new LayoutRecommendTagBinding((PressedLinearLayout) rootView, ivHead, tvIconRecommend,
          tvTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
