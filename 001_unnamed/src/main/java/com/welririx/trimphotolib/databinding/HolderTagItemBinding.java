/*
 * Gives typed access to a layout made of a FrameLayout root, a RoundImageView and two text views.
 * inflate builds the view tree and passes its root to bind. bind looks up ivTag, tvTagCount and
 * tvTagName in that order and fails with a NullPointerException on the first one absent.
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

public final class HolderTagItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivTag;

  @NonNull
  public final AppCompatTextView tvTagCount;

  @NonNull
  public final AppCompatTextView tvTagName;

  private HolderTagItemBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView ivTag,
      @NonNull AppCompatTextView tvTagCount, @NonNull AppCompatTextView tvTagName) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTagCount = tvTagCount;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root is inflated standalone and its layout params come from no
   * container.
   */
  @NonNull
  public static HolderTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done separately below, and passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.holder_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTagItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.ivTag;
      RoundImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvTagCount;
      AppCompatTextView tvTagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCount == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      AppCompatTextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException.
      return new HolderTagItemBinding((FrameLayout) rootView, ivTag, tvTagCount, tvTagName);
    }
    // Resolves the id of the view that was not found into its resource name, for example a
    // package-qualified id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
