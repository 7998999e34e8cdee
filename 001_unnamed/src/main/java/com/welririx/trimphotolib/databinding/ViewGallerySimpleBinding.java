/*
 * Inflates the simple gallery layout, a FrameLayout wrapping a single RecyclerView, and binds that
 * list as rvGallery. Both inflate overloads return through bind, which throws a
 * NullPointerException naming the resource when rvGallery is not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;

public final class ViewGallerySimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvGallery;

  private ViewGallerySimpleBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallerySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallerySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root joins parent solely through the addView below.
    View root = inflater.inflate(R.layout.view_gallery_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallerySimpleBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the reported id can only be R.id.rvGallery.
    missingId: {
      id = R.id.rvGallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      // The root must be a FrameLayout.
      return new ViewGallerySimpleBinding((FrameLayout) rootView, rvGallery);
    }
    // getResourceName maps the id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
