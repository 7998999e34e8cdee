/*
 * Binds the fragment_kelin_photo_selector_photo_preview layout, a RelativeLayout root holding an
 * indicator TextView and a ViewPager2, to typed fields. inflate always passes false to
 * LayoutInflater, attaches the root by hand, and then hands it to bind. bind looks up both views
 * and throws if either is absent, so both fields are non-null once the binding is built.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.welririx.libphoto.R;

import unnamed.ViewFinder;

public final class FragmentKelinPhotoSelectorPhotoPreviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvKelinPhotoSelectorIndicator;

  public final ViewPager2 vpKelinPhotoSelectorPager;

  private FragmentKelinPhotoSelectorPhotoPreviewBinding(RelativeLayout rootView,
      TextView tvKelinPhotoSelectorIndicator, ViewPager2 vpKelinPhotoSelectorPager) {
    this.rootView = rootView;
    this.tvKelinPhotoSelectorIndicator = tvKelinPhotoSelectorIndicator;
    this.vpKelinPhotoSelectorPager = vpKelinPhotoSelectorPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentKelinPhotoSelectorPhotoPreviewBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentKelinPhotoSelectorPhotoPreviewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; with attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_kelin_photo_selector_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentKelinPhotoSelectorPhotoPreviewBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The indicator is checked before the pager, so when both are absent the message names the
    // indicator.
    missingId: {
      id = R.id.tvKelinPhotoSelectorIndicator;
      TextView tvKelinPhotoSelectorIndicator = (TextView) ViewFinder.findView(id, rootView);
      if (tvKelinPhotoSelectorIndicator == null) {
        break missingId;
      }

      id = R.id.vpKelinPhotoSelectorPager;
      ViewPager2 vpKelinPhotoSelectorPager = (ViewPager2) ViewFinder.findView(id, rootView);
      if (vpKelinPhotoSelectorPager == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentKelinPhotoSelectorPhotoPreviewBinding((RelativeLayout) rootView,
          tvKelinPhotoSelectorIndicator, vpKelinPhotoSelectorPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
