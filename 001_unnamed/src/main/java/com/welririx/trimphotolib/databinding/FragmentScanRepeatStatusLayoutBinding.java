/*
 * Wraps the fragment_scan_repeat_status_layout layout, whose root view is itself the only view
 * bound. bind does no child lookups: it casts the root to MultipleStatusView and stores that same
 * object twice, once as the private root behind getRoot and once as the public multiplyView field.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;

public final class FragmentScanRepeatStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final MultipleStatusView multiplyView;

  private FragmentScanRepeatStatusLayoutBinding(@NonNull MultipleStatusView rootView,
      @NonNull MultipleStatusView multiplyView) {
    this.rootView = rootView;
    this.multiplyView = multiplyView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanRepeatStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanRepeatStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_repeat_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanRepeatStatusLayoutBinding bind(@NonNull View rootView) {
    // Guards the only failure besides the cast: a null root throws NullPointerException with the
    // message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // multiplyView and rootView are the same instance, so changes made through either reference
    // show in both.
    MultipleStatusView multiplyView = (MultipleStatusView) rootView;

    return new FragmentScanRepeatStatusLayoutBinding((MultipleStatusView) rootView, multiplyView);
  }
}
