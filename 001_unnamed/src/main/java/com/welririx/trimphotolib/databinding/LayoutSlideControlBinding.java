/*
 * Binds layout_slide_control, whose views are added directly into a caller-supplied parent:
 * inflate adds them to that parent and bind then treats the parent as the root. The binding
 * exposes eleven required child views of six different classes. bind checks them one by one in
 * declaration order and stops at the first one that is missing. As a result, either every field is
 * set or no binding is created at all.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SmoothSeekBar;
import com.welririx.trimphotolib.views.TitleBar;
import com.welririx.trimphotolib.views.VideoProgressConstraintLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutSlideControlBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or the view given to bind. It is typed only as View
   * because it is whatever container the views were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final VideoProgressConstraintLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final SmoothSeekBar seekBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final PressedTextView tvLast;

  @NonNull
  public final PressedTextView tvNext;

  @NonNull
  public final PressedTextView tvPlay;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  private LayoutSlideControlBinding(@NonNull View rootView, @NonNull LinearLayout layoutBottom,
      @NonNull VideoProgressConstraintLayout layoutProgress, @NonNull LinearLayout layoutTime,
      @NonNull SmoothSeekBar seekBar, @NonNull TitleBar titleBar, @NonNull PressedTextView tvLast,
      @NonNull PressedTextView tvNext, @NonNull PressedTextView tvPlay,
      @NonNull AppCompatTextView tvPosition, @NonNull AppCompatTextView tvQuality,
      @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutProgress = layoutProgress;
    this.layoutTime = layoutTime;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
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

  /**
   * Unlike the three-argument inflate in the other bindings, this form always attaches to parent
   * and then binds parent itself. Calling it twice on one parent adds the views twice.
   */
  @NonNull
  public static LayoutSlideControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the new views to it. The
    // return value is ignored because the children are then looked up from parent.
    inflater.inflate(R.layout.layout_slide_control, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSlideControlBinding bind(@NonNull View rootView) {
    LinearLayout layoutBottom;
    VideoProgressConstraintLayout layoutProgress;
    LinearLayout layoutTime;
    SmoothSeekBar seekBar;
    TitleBar titleBar;
    PressedTextView tvLast;
    PressedTextView tvNext;
    PressedTextView tvPlay;
    AppCompatTextView tvPosition;
    AppCompatTextView tvQuality;
    AppCompatTextView tvTotalTime;
    int id;
    // id always holds the id of the lookup in progress, so the error path reports exactly the
    // missing view. For example, if tvNext is absent, layoutBottom through tvLast have already
    // been found and id equals R.id.tvNext when the break happens.
    missingId: {
      id = R.id.layoutBottom;
      layoutBottom = (LinearLayout) ViewFinder.findView(R.id.layoutBottom, rootView);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      layoutProgress = (VideoProgressConstraintLayout) ViewFinder.findView(R.id.layoutProgress, rootView);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      layoutTime = (LinearLayout) ViewFinder.findView(R.id.layoutTime, rootView);
      if (layoutTime == null) {
        break missingId;
      }

      // Some ids here use underscores (seek_bar, tv_position, tv_total_time) while the fields are
      // camel case. Renaming a view in XML must therefore be matched against these ids, not
      // against the field names.
      id = R.id.seek_bar;
      seekBar = (SmoothSeekBar) ViewFinder.findView(R.id.seek_bar, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      titleBar = (TitleBar) ViewFinder.findView(R.id.titleBar, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLast;
      tvLast = (PressedTextView) ViewFinder.findView(R.id.tvLast, rootView);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvNext;
      tvNext = (PressedTextView) ViewFinder.findView(R.id.tvNext, rootView);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      tvPlay = (PressedTextView) ViewFinder.findView(R.id.tvPlay, rootView);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_position;
      tvPosition = (AppCompatTextView) ViewFinder.findView(R.id.tv_position, rootView);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      tvQuality = (AppCompatTextView) ViewFinder.findView(R.id.tvQuality, rootView);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      tvTotalTime = (AppCompatTextView) ViewFinder.findView(R.id.tv_total_time, rootView);
      if (tvTotalTime == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups returned non-null views.
      return new LayoutSlideControlBinding(rootView, layoutBottom, layoutProgress, layoutTime,
          seekBar, titleBar, tvLast, tvNext, tvPlay, tvPosition, tvQuality, tvTotalTime);
    }
    // Resolves the failing id to its resource name for the message. Because lookups stop at the
    // first miss, at most one absent view is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
