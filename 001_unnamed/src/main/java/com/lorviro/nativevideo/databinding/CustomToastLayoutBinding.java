/*
 * Binds the three text views of R.layout.custom_toast_layout to typed fields on a
 * LinearLayoutCompat root. inflate creates the tree and passes it to bind, which looks up
 * tv_center, tv_end and tv_start in that order. bind builds the binding only if all three exist;
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorviro.nativevideo.R;

import unnamed.ViewFinder;
import unnamed.ViewBindingBase;

public final class CustomToastLayoutBinding implements ViewBindingBase {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvCenter;

  @NonNull
  public final AppCompatTextView tvEnd;

  @NonNull
  public final AppCompatTextView tvStart;

  private CustomToastLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvCenter, @NonNull AppCompatTextView tvEnd,
      @NonNull AppCompatTextView tvStart) {
    this.rootView = rootView;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; attaching happens on the next line, which requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // After a break, id holds the first ID whose lookup returned null. For example, it is
    // R.id.tv_end when tv_center exists but tv_end does not, even if tv_start is also missing.
    missingId: {
      id = R.id.tv_center;
      AppCompatTextView tvCenter = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_end;
      AppCompatTextView tvEnd = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppCompatTextView tvStart = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStart == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other type
      // throws ClassCastException here, after all three lookups.
      return new CustomToastLayoutBinding((LinearLayoutCompat) rootView, tvCenter, tvEnd, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
