/*
 * Binds the activity_base_select_cover_for_timeline layout to a set of typed, final view fields.
 * The inflate overloads create the view tree from the resource and delegate to bind. bind looks up
 * six children in a fixed order, then wraps them with the LinearLayout root in one immutable
 * instance. If any lookup comes back null, no instance is made and a NullPointerException names
 * the first absent ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityBaseSelectCoverForTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as LinearLayout, matching the cast in bind. A layout that declares a different widget
   * under fl_content fails with a ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final RoundImageView ivSelectPic;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final PressedTextView tvConfirm;

  /**
   * Reached only from bind, which guarantees that every argument has been resolved.
   */
  private ActivityBaseSelectCoverForTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout flContent,
      @NonNull RoundImageView ivSelectPic, @NonNull MultipleStatusView multiplyView,
      @NonNull TitleBar titleBar, @NonNull PressedTextView tvConfirm) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flContent = flContent;
    this.ivSelectPic = ivSelectPic;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSelectCoverForTimelineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the parent is null and attachment is off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSelectCoverForTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is requested, then adds the root
    // manually. The returned view is therefore always the layout's own root and never the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_base_select_cover_for_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSelectCoverForTimelineBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's ID. The
    // success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) ViewFinder.findRequiredView(id, rootView);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      LinearLayout flContent = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivSelectPic;
      RoundImageView ivSelectPic = (RoundImageView) ViewFinder.findRequiredView(id, rootView);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findRequiredView(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      PressedTextView tvConfirm = (PressedTextView) ViewFinder.findRequiredView(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivityBaseSelectCoverForTimelineBinding((LinearLayout) rootView, flContainer,
          flContent, ivSelectPic, multiplyView, titleBar, tvConfirm);
    }
    // Converts the missing ID to its resource name before throwing, so the message shows a name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
