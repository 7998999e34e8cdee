/*
 * Binds the loading_view layout, whose root is a LoadingView. bind performs no child lookups and
 * only checks the root for null.
 */
package com.welririx.libframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welririx.libframework.R;
import com.welririx.libframework.framework.ui.LoadingView;

import unnamed.ViewBinding;

public final class LoadingViewBinding implements ViewBinding {
  private final LoadingView rootView;

  public final LoadingView loadingView;

  private LoadingViewBinding(LoadingView rootView, LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  public LoadingView getRoot() {
    return rootView;
  }

  public static LoadingViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView is called on null.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same LoadingView object is stored both as rootView and as the public loadingView field,
    // so getRoot() and loadingView always refer to one instance.
    LoadingView loadingView = (LoadingView) rootView;

    return new LoadingViewBinding((LoadingView) rootView, loadingView);
  }
}
