/*
 * Gives the activity_datum layout typed access to a refresh layout, a status view, a RecyclerView
 * and a title bar under a LinearLayout root. The inflate overloads create the view tree from the
 * resource and hand it to bind. bind checks the four children in a fixed order and constructs the
 * instance only when all of them are present. Otherwise it throws a NullPointerException naming
 * the first missing ID.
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

public final class ActivityDatumBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind requires the passed view to be a LinearLayout and casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final RecyclerView rvDatum;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that callers obtain instances only from bind or inflate, which guarantee non-null
   * views.
   */
  private ActivityDatumBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout mRefresh,
      @NonNull MultipleStatusView multiplyView, @NonNull RecyclerView rvDatum,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.mRefresh = mRefresh;
    this.multiplyView = multiplyView;
    this.rvDatum = rvDatum;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment. The caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater create fitting layout parameters. Attachment is
    // left to the next step, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_datum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Order matters for the error: with mRefresh present but multiplyView and rvDatum both absent,
    // id is R.id.multiplyView when the block is left.
    missingId: {
      id = R.id.mRefresh;
      SmartRefreshLayout mRefresh = (SmartRefreshLayout) ViewFinder.findRequiredView(id, rootView);
      if (mRefresh == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findRequiredView(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.rvDatum;
      RecyclerView rvDatum = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
      if (rvDatum == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDatumBinding((LinearLayout) rootView, mRefresh, multiplyView, rvDatum,
          titleBar);
    }
    // Runs only after a break. It maps the last assigned ID to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
