/*
 * Binds the activity_countrys layout to three typed view fields: a SmartRefreshLayout, a
 * RecyclerView and a TitleBar under a LinearLayout root. Each inflate overload creates the view
 * tree and passes its root to bind. bind finds each child by ID in order and constructs the final,
 * immutable instance. An absent child causes a NullPointerException naming its ID.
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
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityCountrysBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout. A layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that instances always come from bind with all three views resolved.
   */
  private ActivityCountrysBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout mRefresh, @NonNull RecyclerView rvCountry,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.mRefresh = mRefresh;
    this.rvCountry = rvCountry;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrysBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so root is the layout's own top view. If attachToParent is
    // true, a non-null parent is required for the addView call below.
    View root = inflater.inflate(R.layout.activity_countrys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrysBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // For example, if rvCountry is missing, the break happens with id equal to R.id.rvCountry, and
    // titleBar is never looked up.
    missingId: {
      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) ViewFinder.findRequiredView(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.rvCountry;
      RecyclerView rvCountry = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCountrysBinding((LinearLayout) rootView, mRefresh, rvCountry, titleBar);
    }
    // Resolves the stored ID to its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
