/*
 * Holds typed references to a layout's FrameLayout root, one RoundImageView and two text views, so
 * callers skip repeated id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind fetches each required child by id in a fixed order and builds the binding. A missing
 * child stops binding with a NullPointerException that names that id's resource.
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

public final class HolderCountryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivCity;

  @NonNull
  public final AppCompatTextView tvCityCount;

  @NonNull
  public final AppCompatTextView tvCityName;

  private HolderCountryItemBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView ivCity,
      @NonNull AppCompatTextView tvCityCount, @NonNull AppCompatTextView tvCityName) {
    this.rootView = rootView;
    this.ivCity = ivCity;
    this.tvCityCount = tvCityCount;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static HolderCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, the root is added by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCountryItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.ivCity;
      RoundImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.tvCityCount;
      AppCompatTextView tvCityCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCityCount == null) {
        break missingId;
      }

      id = R.id.tvCityName;
      AppCompatTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new HolderCountryItemBinding((FrameLayout) rootView, ivCity, tvCityCount, tvCityName);
    }
    // getResourceName turns the int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
