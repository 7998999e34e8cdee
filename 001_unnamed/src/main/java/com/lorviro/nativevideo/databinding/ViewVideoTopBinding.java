/*
 * Inflates or wraps the view_video_top layout and exposes its seven required children, including a
 * VideoSettingView and two different PressedTextView classes, as final fields under a
 * ConstraintLayout root. The inflate overloads inflate without attaching, add the root to the
 * parent only when asked, and then pass it to bind. bind resolves each child by id in declaration
 * order and either constructs the binding or throws naming the first id that is absent, so every
 * field of a built instance is non-null.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.VideoSettingView;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

public final class ViewVideoTopBinding implements LayoutBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout, so a root of
   * another type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final PressedTextView tvAirplay;

  public final PressedTextView tvBack;

  /**
   * Written with its full package because the imported PressedTextView has the same simple name;
   * the two classes are not interchangeable, and a tv_download_tag view of the imported class
   * fails the cast in bind.
   */
  public final com.welririx.libtrimkit.views.PressedTextView tvDownloadTag;

  public final TextView tvLiveTag;

  public final PressedTextView tvPip;

  public final VideoSettingView tvSetting;

  public final TextView tvTitle;

  private ViewVideoTopBinding(ConstraintLayout rootView,
      PressedTextView tvAirplay, PressedTextView tvBack,
      com.welririx.libtrimkit.views.PressedTextView tvDownloadTag, TextView tvLiveTag,
      PressedTextView tvPip, VideoSettingView tvSetting,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvAirplay = tvAirplay;
    this.tvBack = tvBack;
    this.tvDownloadTag = tvDownloadTag;
    this.tvLiveTag = tvLiveTag;
    this.tvPip = tvPip;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewVideoTopBinding inflate(LayoutInflater inflater) {
    // No parent and no attach: the caller gets a detached root and must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static ViewVideoTopBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned View is this layout's root; when
    // attachToParent is true the root is added by hand, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_video_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run tv_airplay, tv_back, tv_download_tag, tv_live_tag, tv_pip, tv_setting,
   * tv_title; reordering them changes which id is reported when several are missing.
   */
  public static ViewVideoTopBinding bind(View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.tv_airplay;
      PressedTextView tvAirplay = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAirplay == null) {
        break missingId;
      }

      id = R.id.tv_back;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_download_tag;
      com.welririx.libtrimkit.views.PressedTextView tvDownloadTag =
          (com.welririx.libtrimkit.views.PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDownloadTag == null) {
        break missingId;
      }

      id = R.id.tv_live_tag;
      TextView tvLiveTag = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLiveTag == null) {
        break missingId;
      }

      id = R.id.tv_pip;
      PressedTextView tvPip = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPip == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      VideoSettingView tvSetting = (VideoSettingView) ViewFinder.findChildViewById(id, rootView);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null.
      return new ViewVideoTopBinding((ConstraintLayout) rootView, tvAirplay, tvBack, tvDownloadTag,
          tvLiveTag, tvPip, tvSetting, tvTitle);
    }
    // id still holds the id of the failed lookup, e.g. R.id.tv_pip when the first four are present
    // but tv_pip is not, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
