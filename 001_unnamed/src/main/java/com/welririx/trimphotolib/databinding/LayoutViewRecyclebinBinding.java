/*
 * Binds layout_view_recyclebin: a FrameLayout root holding a RecyclerView (rv_month) and a sticky
 * header of a LinearLayout container, a check ImageView and one date TextView. inflate builds the
 * tree and passes its root to bind. bind looks up the four children in order and throws on the
 * first absent id, so each returned binding has every field set.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutViewRecyclebinBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same root object here and in rootView.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final ImageView stickyCheck;

  @NonNull
  public final LinearLayout stickyContainer;

  @NonNull
  public final TextView stickyDate;

  private LayoutViewRecyclebinBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout rootView, @NonNull RecyclerView rvMonth,
      @NonNull ImageView stickyCheck, @NonNull LinearLayout stickyContainer,
      @NonNull TextView stickyDate) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.rvMonth = rvMonth;
    this.stickyCheck = stickyCheck;
    this.stickyContainer = stickyContainer;
    this.stickyDate = stickyDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutViewRecyclebinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewRecyclebinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens by hand and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_view_recyclebin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewRecyclebinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Unlike the gallery bindings, the root is cast before any lookup. A root that is not a
      // FrameLayout therefore throws ClassCastException even when children are also absent.
      FrameLayout rootView2 = (FrameLayout) rootView;

      // Example: if stickyCheck and stickyDate are both absent, id holds R.id.stickyCheck when the
      // block exits, so only that name appears in the message.
      id = R.id.rv_month;
      RecyclerView rvMonth = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMonth == null) {
        break missingId;
      }

      id = R.id.stickyCheck;
      ImageView stickyCheck = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (stickyCheck == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      LinearLayout stickyContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.stickyDate;
      TextView stickyDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (stickyDate == null) {
        break missingId;
      }

      return new LayoutViewRecyclebinBinding((FrameLayout) rootView, rootView2, rvMonth, stickyCheck,
          stickyContainer, stickyDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
