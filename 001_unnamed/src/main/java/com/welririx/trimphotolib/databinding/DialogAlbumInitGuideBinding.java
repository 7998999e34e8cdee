/*
 * Binds dialog_album_init_guide, which has a FrameLayout root and exposes no child views, so the
 * binding carries only the root. inflate creates the view, optionally attaches it, and hands it to
 * bind.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.welririx.trimphotolib.R;

public final class DialogAlbumInitGuideBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DialogAlbumInitGuideBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no child lookups, the null check is the only validation. A root that is not a FrameLayout
   * fails the cast below with ClassCastException.
   */
  public static DialogAlbumInitGuideBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogAlbumInitGuideBinding((FrameLayout) view);
  }

  public static DialogAlbumInitGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAlbumInitGuideBinding inflate(LayoutInflater inflater, ViewGroup container,
      boolean attachToParent) {
    // attachToParent true needs a non-null container, or addView throws NullPointerException.
    final View view = inflater.inflate(R.layout.dialog_album_init_guide, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
