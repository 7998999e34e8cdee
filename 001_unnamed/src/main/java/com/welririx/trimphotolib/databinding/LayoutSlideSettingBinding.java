/*
 * Gives typed access to layout_slide_setting, whose LinearLayout root holds a
 * SettingSelectorLayout, a SwitchButtonView and four text views. A caller either inflates it,
 * optionally attaching it to a parent, or binds a view that already exists. Both paths end in
 * bind, which looks up the six children in order and throws on the first absent one. The binding
 * keeps the root and the children in final fields, so it stays tied to one inflated view tree.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.SwitchButtonView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;
import com.welririx.trimphotolib.views.SettingSelectorLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSlideSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingSelectorLayout layoutVelocity;

  @NonNull
  public final SwitchButtonView swShuffle;

  @NonNull
  public final PhotoPressedTextView tvConfirm;

  @NonNull
  public final PressedTextView tvConfirmTitle;

  @NonNull
  public final AppCompatTextView tvShuffle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutSlideSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingSelectorLayout layoutVelocity, @NonNull SwitchButtonView swShuffle,
      @NonNull PhotoPressedTextView tvConfirm, @NonNull PressedTextView tvConfirmTitle,
      @NonNull AppCompatTextView tvShuffle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutVelocity = layoutVelocity;
    this.swShuffle = swShuffle;
    this.tvConfirm = tvConfirm;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvShuffle = tvShuffle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root receives no layout parameters from a container. It stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root in both cases.
    // That keeps the return value suitable for bind, while attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_slide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlideSettingBinding bind(@NonNull View rootView) {
    SettingSelectorLayout layoutVelocity;
    SwitchButtonView swShuffle;
    // Two different pressable text view classes are used here: tvConfirm is a PhotoPressedTextView
    // and tvConfirmTitle is a PressedTextView. The casts below must match the classes declared in
    // the layout XML.
    PhotoPressedTextView tvConfirm;
    PressedTextView tvConfirmTitle;
    AppCompatTextView tvShuffle;
    AppCompatTextView tvTitle;
    int id;
    missingId: {
      // The XML id is layout_velocity, not the camel-case field name, and a failed lookup reports
      // that XML name.
      id = R.id.layout_velocity;
      layoutVelocity = (SettingSelectorLayout) ViewFinder.findView(R.id.layout_velocity, rootView);
      if (layoutVelocity == null) {
        break missingId;
      }

      id = R.id.swShuffle;
      swShuffle = (SwitchButtonView) ViewFinder.findView(R.id.swShuffle, rootView);
      if (swShuffle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      tvConfirm = (PhotoPressedTextView) ViewFinder.findView(R.id.tvConfirm, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvConfirmTitle;
      tvConfirmTitle = (PressedTextView) ViewFinder.findView(R.id.tvConfirmTitle, rootView);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tvShuffle;
      tvShuffle = (AppCompatTextView) ViewFinder.findView(R.id.tvShuffle, rootView);
      if (tvShuffle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      tvTitle = (AppCompatTextView) ViewFinder.findView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // All six children were found. The root cast requires layout_slide_setting to have a
      // LinearLayout at its top.
      return new LayoutSlideSettingBinding((LinearLayout) rootView, layoutVelocity, swShuffle,
          tvConfirm, tvConfirmTitle, tvShuffle, tvTitle);
    }
    // Names the first absent child only; later lookups are never attempted once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
