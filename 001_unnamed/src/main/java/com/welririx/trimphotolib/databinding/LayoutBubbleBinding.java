/*
 * Binds a layout whose views are inflated straight into a parent the caller supplies, and keeps a
 * typed reference to its date text view; the parent itself serves as the binding's root.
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
 * Binding for layout_bubble.xml
 */
public final class LayoutBubbleBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatTextView tvDate;

  private LayoutBubbleBinding(View rootView, AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the layout's views are added into it rather than returned as a
    // standalone root; throwing first means nothing is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, since parent is non-null
    // here.
    inflater.inflate(R.layout.layout_bubble, parent);
    // bind starts from parent, so getRoot returns the parent and the tvDate lookup searches
    // everything under it.
    return bind(parent);
  }

  public static LayoutBubbleBinding bind(View rootView) {
    // Look up the required child; if it is missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new LayoutBubbleBinding(rootView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
