/*
 * Binds the screen layout R.layout.activity_screen: bind looks up a refresh layout, a status view,
 * a RecyclerView and a TitleBar under a LinearLayout root and stores them as public final fields.
 * Both inflate overloads end in bind, which either returns a fully populated instance or throws,
 * naming the first missing ID.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityScreenBinding implements ViewBinding {
  /**
   * Held privately; getRoot exposes it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rvScreen;

  @NonNull
  public final TitleBar titleBar;

  private ActivityScreenBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout mRefresh,
      @NonNull MultipleStatusView multiplyView, @NonNull RecyclerView rvScreen,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvScreen = rvScreen;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; with true, inflate would return
    // parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_screen, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The four lookups run in this order; for example, if both rvScreen and titleBar are absent,
      // only rvScreen is reported.
      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView =
          (MultipleStatusView) ViewFinder.findChildViewById(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvScreen;
      RecyclerView rvScreen = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvScreen == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findChildViewById(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout.
      return new ActivityScreenBinding((LinearLayout) rootView, mRefresh, multiplyView, rvScreen,
          titleBar);
    }
    // Converts the stored numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
