/*
 * Gives typed access to the views of the item_pic_view layout: a gallery image view and two text
 * views under a LinearLayout root. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each child by id in field order and builds the binding only once all of them
 * are found; otherwise it throws, naming the first missing resource.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemPicViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GalleryImageView ivImage;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvTest;

  private ItemPicViewBinding(@NonNull LinearLayout rootView, @NonNull GalleryImageView ivImage,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvTest) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvFileName = tvFileName;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it can supply layout params without the view being
    // attached; with attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_pic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicViewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivImage;
      GalleryImageView ivImage = (GalleryImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvTest;
      AppCompatTextView tvTest = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTest == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemPicViewBinding((LinearLayout) rootView, ivImage, tvFileName, tvTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvFileName is absent, id still holds R.id.tvFileName and the message ends with
    // that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
