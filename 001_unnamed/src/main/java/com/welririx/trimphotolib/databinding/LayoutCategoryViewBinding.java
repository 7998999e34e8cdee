/*
 * Gives typed access to a title row, a RecyclerView, a "more" text view and a title text in a
 * category layout that is inflated directly into a required parent. inflate attaches the layout's
 * views to the parent and then binds from the parent, so getRoot returns that parent rather than a
 * view belonging to the layout. bind throws an exception naming the first of the four ids it
 * cannot find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * Binding for layout_category_view.xml
 */
public final class LayoutCategoryViewBinding implements ViewBinding {
  /**
   * Holds whichever view bind was given; after inflate this is the parent passed in, not a view
   * created from the layout.
   */
  private final View rootView;

  public final RelativeLayout rlTitle;

  public final RecyclerView rvData;

  public final PressedTextView tvMore;

  public final AppCompatTextView tvTitle;

  private LayoutCategoryViewBinding(View rootView, RelativeLayout rlTitle,
      RecyclerView rvData, PressedTextView tvMore,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.rvData = rvData;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutCategoryViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked before inflating because the layout's views can only be added into an existing
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null
    // here.
    inflater.inflate(R.layout.layout_category_view, parent);
    return bind(parent);
  }

  public static LayoutCategoryViewBinding bind(View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Lookups run in field order: rlTitle, rvData, tvMore, tvTitle. If both rvData and tvTitle
    // were absent, only rvData would be reported.
    missingId: {
      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tvMore;
      PressedTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCategoryViewBinding(rootView, rlTitle, rvData, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
