/*
 * Exposes a layout's FrameLayout root, its RoundImageView and its text view as typed final fields.
 * inflate builds the tree and calls bind, which checks iv_tag and then tv_tag. It throws
 * NullPointerException naming the first id not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivTag;

  @NonNull
  public final AppCompatTextView tvTag;

  private ItemTagBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView ivTag,
      @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent, so no container supplies layout params for the root.
   */
  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never left to the inflater; with attachToParent true the root is added below,
    // so a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.iv_tag;
      RoundImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, or ClassCastException is
      // thrown.
      return new ItemTagBinding((FrameLayout) rootView, ivTag, tvTag);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
