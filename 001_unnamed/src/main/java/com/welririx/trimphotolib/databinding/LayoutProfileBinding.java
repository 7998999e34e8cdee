/*
 * Holds typed references to the profile layout's container, default head text, header text, status
 * image and upload progress bar. Inflation attaches the layout's views directly to a required
 * parent, which then serves as the root for bind. bind checks the five ids in declaration order
 * and throws naming the first one that is missing.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.NoPaddingTextView;

public final class LayoutProfileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final PressedTextView tvDefaultHead;

  @NonNull
  public final NoPaddingTextView tvHeader;

  /**
   * Despite the tv prefix this field is an AppCompatImageView; the declared type, not the name,
   * decides which methods callers can use.
   */
  @NonNull
  public final AppCompatImageView tvStatus;

  @NonNull
  public final ProgressBar uploadProgress;

  private LayoutProfileBinding(@NonNull View rootView, @NonNull FrameLayout layoutContainer,
      @NonNull PressedTextView tvDefaultHead, @NonNull NoPaddingTextView tvHeader,
      @NonNull AppCompatImageView tvStatus, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.tvDefaultHead = tvDefaultHead;
    this.tvHeader = tvHeader;
    this.tvStatus = tvStatus;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent right away, so bind then searches parent for them
    // rather than a separately returned view.
    inflater.inflate(R.layout.layout_profile, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id naming the view that was not found; the return inside is
    // the only way out that yields a binding.
    missingId: {
      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvDefaultHead;
      PressedTextView tvDefaultHead = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultHead == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      NoPaddingTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatImageView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // All five views were found; the root stays typed as View because it is the caller's parent.
      return new LayoutProfileBinding(rootView, layoutContainer, tvDefaultHead, tvHeader,
          tvStatus, uploadProgress);
    }
    // Turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
