/*
 * Binds the fragment_scan_repeat_similar_check layout, a FrameLayout root holding two
 * PhotoPressedTextView children. inflate builds the root and passes it to bind, which looks up
 * tvCheckRepeat and then tvCheckSimilar and throws a NullPointerException naming the first id it
 * cannot find. Otherwise both views and the root are stored once and returned through the public
 * fields and getRoot.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

import unnamed.ViewFinder;

public final class FragmentScanRepeatSimilarCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoPressedTextView tvCheckRepeat;

  @NonNull
  public final PhotoPressedTextView tvCheckSimilar;

  private FragmentScanRepeatSimilarCheckBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoPressedTextView tvCheckRepeat, @NonNull PhotoPressedTextView tvCheckSimilar) {
    this.rootView = rootView;
    this.tvCheckRepeat = tvCheckRepeat;
    this.tvCheckSimilar = tvCheckSimilar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanRepeatSimilarCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanRepeatSimilarCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachment is done by hand on the next lines, so
    // parent only supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_repeat_similar_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanRepeatSimilarCheckBinding bind(@NonNull View rootView) {
    int id;
    // If tvCheckRepeat is missing, the break fires before tvCheckSimilar is looked up, so only one
    // missing id is ever reported.
    missingId: {
      id = R.id.tvCheckRepeat;
      PhotoPressedTextView tvCheckRepeat = (PhotoPressedTextView) ViewFinder.findViewById(id, rootView);
      if (tvCheckRepeat == null) {
        break missingId;
      }

      id = R.id.tvCheckSimilar;
      PhotoPressedTextView tvCheckSimilar = (PhotoPressedTextView) ViewFinder.findViewById(id, rootView);
      if (tvCheckSimilar == null) {
        break missingId;
      }

      return new FragmentScanRepeatSimilarCheckBinding((FrameLayout) rootView, tvCheckRepeat,
          tvCheckSimilar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
