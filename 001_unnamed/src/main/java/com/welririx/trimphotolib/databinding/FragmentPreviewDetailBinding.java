/*
 * Binds the preview detail fragment layout: a FrameLayout root over a GlideZoomImageView, a
 * background View, and a loading LinearLayout with its TextView. Both inflate overloads hand the
 * inflated root to bind, which checks the four children one by one and either returns a fully
 * populated binding or throws naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.trimphotolib.R;
import com.welririx.trimzoomimage.view.GlideZoomImageView;

public final class FragmentPreviewDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GlideZoomImageView giView;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final View mBackground;

  @NonNull
  public final TextView tvLoading;

  private FragmentPreviewDetailBinding(@NonNull FrameLayout rootView,
      @NonNull GlideZoomImageView giView, @NonNull LinearLayout llLoading,
      @NonNull View mBackground, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.giView = giView;
    this.llLoading = llLoading;
    this.mBackground = mBackground;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot stays false and the addView below
    // attaches on request, throwing NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_preview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // The resource id is gi_view while the field is giView; the lookup goes by the id, so the
      // layout must keep that id.
      id = R.id.gi_view;
      GlideZoomImageView giView = ViewBindings.findChildViewById(rootView, id);
      if (giView == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.mBackground;
      View mBackground = ViewBindings.findChildViewById(rootView, id);
      if (mBackground == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new FragmentPreviewDetailBinding((FrameLayout) rootView, giView, llLoading,
          mBackground, tvLoading);
    }
    // Example: a layout with gi_view and llLoading but no mBackground leaves id at
    // R.id.mBackground, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
