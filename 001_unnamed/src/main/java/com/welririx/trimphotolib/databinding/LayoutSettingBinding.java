/*
 * Binds a settings layout that is inflated directly into a required parent view, which then serves
 * as the binding's root. The two-argument inflate checks the parent, adds the layout's content to
 * it, and calls bind on that parent. bind resolves a logo image, a content ConstraintLayout, a
 * title, content and description texts, and a PressedTextView for the more action. The first one
 * not found raises a NullPointerException.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

public final class LayoutSettingBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, without narrowing its type.
   */
  private final View rootView;

  public final AppCompatImageView ivLogo;

  public final ConstraintLayout layoutContent;

  public final AppCompatTextView title;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvDesc;

  public final PressedTextView tvMore;

  private LayoutSettingBinding(View rootView, AppCompatImageView ivLogo,
      ConstraintLayout layoutContent, AppCompatTextView title, AppCompatTextView tvContent,
      AppCompatTextView tvDesc, PressedTextView tvMore) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutContent = layoutContent;
    this.title = title;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvMore = tvMore;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutSettingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      // A null parent is rejected up front, because the layout has nowhere to be added and there
      // would be no root to bind.
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the inflater attaches the content to it. The returned value is
    // ignored since it is the parent itself, which is bound next.
    inflater.inflate(R.layout.layout_setting, parent);
    return bind(parent);
  }

  public static LayoutSettingBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Typed as ConstraintLayout here, so a layoutContent element of another class throws
      // ClassCastException at this assignment.
      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMore;
      PressedTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // No cast on rootView: unlike the other bindings' roots, this one's type is not fixed by the
      // layout.
      return new LayoutSettingBinding(rootView, ivLogo, layoutContent, title, tvContent, tvDesc,
          tvMore);
    }
    // For example, with ivLogo, layoutContent and title present but tvContent absent, id is
    // R.id.tvContent and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
