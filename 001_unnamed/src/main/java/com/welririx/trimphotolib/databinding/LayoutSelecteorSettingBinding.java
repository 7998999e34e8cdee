/*
 * Binds a settings layout that is inflated straight into a caller-supplied parent, so the parent
 * itself becomes the binding's root. Unlike the detached-inflate bindings, the only inflate
 * overload requires a parent, then binds to that parent. bind resolves a content container, a
 * title, a scroll view and a description by id, and throws a NullPointerException naming the first
 * absent one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

public final class LayoutSelecteorSettingBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed in, not a view
   * created from the layout.
   */
  private final View rootView;

  public final LinearLayout layoutContent;

  public final AppCompatTextView mTitle;

  public final ScrollView scrollView;

  public final AppCompatTextView tvDesc;

  private LayoutSelecteorSettingBinding(View rootView, LinearLayout layoutContent,
      AppCompatTextView mTitle, ScrollView scrollView, AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.mTitle = mTitle;
    this.scrollView = scrollView;
    this.tvDesc = tvDesc;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutSelecteorSettingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      // Checked before inflating so a null parent fails with a message naming the argument, not
      // deeper inside the inflater.
      throw new NullPointerException("parent");
    }
    // A non-null root makes inflate attach the layout's content to parent and return parent. The
    // following bind therefore searches under parent, including any views that were already there.
    inflater.inflate(R.layout.layout_selecteor_setting, parent);
    return bind(parent);
  }

  public static LayoutSelecteorSettingBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.mTitle;
      AppCompatTextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // rootView is kept uncast, so any view type is accepted as long as the four children exist
      // beneath it.
      return new LayoutSelecteorSettingBinding(rootView, layoutContent, mTitle, scrollView, tvDesc);
    }
    // id names the first lookup that failed; for example, if only scrollView is absent,
    // R.id.scrollView is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
