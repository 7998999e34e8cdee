/*
 * Binds a small layout with two text views, tvChecked and tvContent, whose views are inflated into
 * a required parent that then acts as the binding's root.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

/**
 * Binding for layout_check_layout.xml
 */
public final class LayoutCheckLayoutBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatTextView tvChecked;

  public final AppCompatTextView tvContent;

  private LayoutCheckLayoutBinding(View rootView, AppCompatTextView tvChecked,
      AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvChecked = tvChecked;
    this.tvContent = tvContent;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutCheckLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      // Throws before inflating, so a null parent leaves nothing partly inflated.
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_check_layout, parent);
    // bind is given the parent, so getRoot returns the parent and both lookups search the parent's
    // subtree.
    return bind(parent);
  }

  public static LayoutCheckLayoutBinding bind(View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // tvChecked is looked up before tvContent, so if both are absent the exception names
    // tvChecked.
    missingId: {
      id = R.id.tvChecked;
      AppCompatTextView tvChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views.
      return new LayoutCheckLayoutBinding(rootView, tvChecked, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
