/*
 * Binds the ten views of the preview-video layout into typed final fields, so callers reach the
 * progress area, time labels, seek bar, play text and tags without their own lookups. The layout
 * is inflated straight into a caller-supplied parent, and that parent becomes the root, so inflate
 * requires a parent and then hands it to bind. bind looks up each child by id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. When all ten are
 * found it builds the binding, and its fields never change afterwards.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SmoothSeekBar;
import com.welririx.trimphotolib.views.VideoProgressConstraintLayout;

public final class LayoutPreviewVideoBinding implements ViewBinding {
  /**
   * The view the children were found under; when created through inflate this is the caller's
   * parent, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoProgressConstraintLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final LinearLayout livePhotoTag;

  /**
   * Found under the id seek_bar, not seekBar, so renaming this field leaves the lookup id
   * unchanged.
   */
  @NonNull
  public final SmoothSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvLiveText;

  @NonNull
  public final PressedTextView tvPlay;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  private LayoutPreviewVideoBinding(@NonNull View rootView,
      @NonNull VideoProgressConstraintLayout layoutProgress, @NonNull LinearLayout layoutTime,
      @NonNull FrameLayout layoutVideo, @NonNull LinearLayout livePhotoTag,
      @NonNull SmoothSeekBar seekBar, @NonNull AppCompatTextView tvLiveText,
      @NonNull PressedTextView tvPlay, @NonNull AppCompatTextView tvPosition,
      @NonNull AppCompatTextView tvQuality, @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.layoutTime = layoutTime;
    this.layoutVideo = layoutVideo;
    this.livePhotoTag = livePhotoTag;
    this.seekBar = seekBar;
    this.tvLiveText = tvLiveText;
    this.tvPlay = tvPlay;
    this.tvPosition = tvPosition;
    this.tvQuality = tvQuality;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here, before inflation,
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and parent is what bind searches.
    inflater.inflate(R.layout.layout_preview_video, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPreviewVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block means a lookup failed, and id still holds the failing
    // view's id because it is set just before each lookup. Example: if layoutProgress is found but
    // layoutTime is absent, id is R.id.layoutTime, and the message names it even if later views
    // are also absent.
    missingId: {
      id = R.id.layoutProgress;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup, so a plain View root fails on this first lookup.
      VideoProgressConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      FrameLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.livePhotoTag;
      LinearLayout livePhotoTag = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoTag == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SmoothSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvLiveText;
      AppCompatTextView tvLiveText = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveText == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      PressedTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      AppCompatTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed.
      return new LayoutPreviewVideoBinding(rootView, layoutProgress, layoutTime,
          layoutVideo, livePhotoTag, seekBar, tvLiveText, tvPlay, tvPosition, tvQuality,
          tvTotalTime);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
