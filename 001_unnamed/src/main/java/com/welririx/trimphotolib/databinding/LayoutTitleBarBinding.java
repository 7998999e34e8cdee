/*
 * Binds a title bar whose views are inflated straight into a caller-supplied parent, not under a
 * root of their own. inflate attaches layout_title_bar to parent and then binds parent itself. As
 * a result, getRoot returns that parent, and the button group, back button and title are all
 * looked up beneath it.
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

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTitleBarBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind receives; unlike the other bindings, no
   * cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutButtonGroup;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutTitleBarBinding(@NonNull View rootView, @NonNull LinearLayout layoutButtonGroup,
      @NonNull PressedTextView tvBack, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutButtonGroup = layoutButtonGroup;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload, since these views can only be inflated into an existing
   * parent.
   */
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. This check turns a null parent into an immediate
    // NullPointerException with message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is therefore
    // ignored, and parent is bound directly.
    inflater.inflate(R.layout.layout_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutButtonGroup;
      LinearLayout layoutButtonGroup = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutButtonGroup == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored as given, so getRoot hands back the caller's own parent view.
      return new LayoutTitleBarBinding(rootView, layoutButtonGroup, tvBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
