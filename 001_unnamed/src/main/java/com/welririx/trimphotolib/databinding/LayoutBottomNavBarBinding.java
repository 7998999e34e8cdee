/*
 * Binds a bottom navigation bar of four NavGroup entries inflated directly into a caller's parent.
 * inflate adds the content to parent, and bind then resolves all four groups from that parent,
 * which becomes the root. The first missing id aborts the binding with an exception that names it.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.main.views.NavGroup;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutBottomNavBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavGroup ngAlbum;

  @NonNull
  public final NavGroup ngExplore;

  @NonNull
  public final NavGroup ngPic;

  @NonNull
  public final NavGroup ngSetting;

  private LayoutBottomNavBarBinding(@NonNull View rootView, @NonNull NavGroup ngAlbum,
      @NonNull NavGroup ngExplore, @NonNull NavGroup ngPic, @NonNull NavGroup ngSetting) {
    this.rootView = rootView;
    this.ngAlbum = ngAlbum;
    this.ngExplore = ngExplore;
    this.ngPic = ngPic;
    this.ngSetting = ngSetting;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content is attached to it and then bound through it; a null
    // parent fails here, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_bottom_nav_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBottomNavBarBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order ngAlbum, ngExplore, ngPic, ngSetting. If ngPic is absent, id
    // holds R.id.ngPic when the block is left, and the ngSetting lookup is skipped.
    missingId: {
      id = R.id.ngAlbum;
      NavGroup ngAlbum = ViewFinder.findView(id, rootView);
      if (ngAlbum == null) {
        break missingId;
      }

      id = R.id.ngExplore;
      NavGroup ngExplore = ViewFinder.findView(id, rootView);
      if (ngExplore == null) {
        break missingId;
      }

      id = R.id.ngPic;
      NavGroup ngPic = ViewFinder.findView(id, rootView);
      if (ngPic == null) {
        break missingId;
      }

      id = R.id.ngSetting;
      NavGroup ngSetting = ViewFinder.findView(id, rootView);
      if (ngSetting == null) {
        break missingId;
      }

      // rootView is whatever view was passed in, so after inflate it is the caller's parent, not a
      // view from the layout.
      return new LayoutBottomNavBarBinding(rootView, ngAlbum, ngExplore, ngPic, ngSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
