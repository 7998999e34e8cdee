/*
 * Binds the item_similar_photo layout, a FrameLayout root with seven child views: three image
 * views and four text views. Inflation and binding are separate: the inflate overloads create the
 * layout and optionally add it to a parent, then bind resolves every child by id in field order. A
 * binding is built only when all seven lookups succeed. The first failure ends binding with a
 * NullPointerException naming that child.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemSimilarPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the framework ImageView, unlike the two AppCompatImageView fields.
   */
  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Holds an AppCompatTextView despite its iv prefix; bind casts the lookup result to that type,
   * so an image view at this id would throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivTest;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFormat;

  @NonNull
  public final AppCompatTextView tvRecommend;

  private ItemSimilarPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBottom,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView ivTest, @NonNull AppCompatTextView tvFileSize,
      @NonNull AppCompatTextView tvFormat, @NonNull AppCompatTextView tvRecommend) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivCheck = ivCheck;
    this.ivImage = ivImage;
    this.ivTest = ivTest;
    this.tvFileSize = tvFileSize;
    this.tvFormat = tvFormat;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_similar_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarPhotoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivBottom;
      // Each lookup's cast to its field type throws ClassCastException if the view at that id has
      // another class, before the null check is reached.
      ImageView ivBottom = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivTest;
      AppCompatTextView ivTest = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFormat;
      AppCompatTextView tvFormat = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      AppCompatTextView tvRecommend = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRecommend == null) {
        break missingId;
      }

      // All seven children have resolved; the FrameLayout cast of the root is the final type
      // check.
      return new ItemSimilarPhotoBinding((FrameLayout) rootView, ivBottom, ivCheck, ivImage, ivTest,
          tvFileSize, tvFormat, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if ivCheck is absent, ivBottom has already resolved, id holds R.id.ivCheck, and
    // that name is the one reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
